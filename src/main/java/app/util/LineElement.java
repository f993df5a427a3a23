package app.util;

// A piece of a line: type 0 keeps its width, 1 stretches when justified, 2 takes no width.
public interface LineElement
{
	int getType();

	double getNaturalWidth();

	LineBounds getBounds();

	NodeBase toNode();

	void setWidth(double width);

	double getWidth();

	void setX(double x);
}
