package app.util;

// Something laid out in a column: aligned between two edges, placed at an extent, built into nodes.
public interface Arrangeable
{
	NodeBase build();

	// Alignment 0 left, 1 centre, 2 right, 3 justified, between left and right.
	void align(int alignment, double left, double right);

	void setExtent(double extent);

	double getExtent();

	LineBounds getBounds();

	void setVisible(boolean visible);

	boolean isVisible();
}
