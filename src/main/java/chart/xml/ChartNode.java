package chart.xml;

import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.PartList;
import app.util.Stroke;
import geometry.PointMath;
import java.util.ArrayList;

// Base of a chart group's painter: the group, the plot area it draws in, the context its formats
// are evaluated against and the label paths of the series it drew.
public abstract class ChartNode
{
	public Range group;
	public PlotArea plotArea;
	public EvalContext layout = new EvalContext();
	public ArrayList<SeriesPathFactory> paths = new ArrayList<>();

	public ChartNode(Range group)
	{
		this.group = group;
	}

	public abstract ShapeRender createSegment(int index, CellSpec style, RenderOptions options, LayoutContext layoutCtx);

	public abstract void render(RenderContext plot, LayoutContext layoutCtx);

	public EvalContext getLayout()
	{
		return layout;
	}

	public void addPath(SeriesPathFactory path)
	{
		paths.add(path);
	}

	// Drop lines: from every point of every series down to the baseline, in a group of their own.
	public void renderDropLines(RenderContext plot, LayoutContext layoutCtx)
	{
		PartList lines = new PartList();
		for (DataRow row : group.getRows())
			applyGapAdjustment(plot.getPoints(row), plot.getBaseline(), layoutCtx, lines);
		layoutCtx.getCurrentGroup().add(lines);
	}

	// Adds a thin black line from each point down (or up) to the baseline's y.
	public void applyGapAdjustment(long[] points, long baseline, LayoutContext layoutCtx, PartList shapes)
	{
		for (long point : points)
		{
			LayoutItem line = LayoutItem.line(point, PointMath.pack(Float.intBitsToFloat((int) point), PointMath.getY(baseline)));
			line.stroke = new Stroke(ColorValue.DEFAULT, 0.75f);
			shapes.add(line);
		}
	}
}
