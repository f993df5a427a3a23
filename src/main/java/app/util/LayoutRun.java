package app.util;

// A run of a laid-out line: its metrics, extent and the drawing nodes it builds.
public interface LayoutRun
{
	void setOffset(double offset);

	TextMeasurer getMetrics();

	double getAscent();

	double getDescent();

	double getHeight();

	double getWidth();

	int getRunIndex();

	TextContext getContext();

	NodeBase buildNodes();
}
