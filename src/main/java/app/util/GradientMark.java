package app.util;

// A path gradient fill: its path and focus point.
public class GradientMark extends Shape
{
	public PathData path;
	public long focusPoint;

	public GradientMark(PathData path, long focusPoint)
	{
		super(4);
		this.path = path;
		this.focusPoint = focusPoint;
	}

	public GradientMark(PathGeometry path, long focusPoint)
	{
		this(PathData.of(path), focusPoint);
	}
}
