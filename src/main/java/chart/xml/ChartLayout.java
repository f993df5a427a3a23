package chart.xml;

import app.util.Bounds;
import java.util.ArrayList;

// Lays a chart out in its frame: the room its elements take from each side (left, top, right,
// bottom, EMU), the elements, legend, axes and plot area, and the charts and pictures its user
// shapes hold.
public class ChartLayout
{
	// a line of 10 pt text, and the gap kept around elements (5 pt)
	public static final float LINE = 152400;
	public static final float SPACING = 63500;

	public Frame chartFrame;
	public DrawContext draw;
	public ChartDefinition definition;
	public ChartModel chart;
	public float left, top, right, bottom;
	public float margin = SPACING;
	public ArrayList<ChartElement> elements = new ArrayList<>();
	public TitleElement title;
	public PlotElement plot;
	public ArrayList<ChartDataSet> charts = new ArrayList<>();
	public ArrayList<Frame> pictures = new ArrayList<>();

	public ChartLayout(Frame frame, DrawContext draw)
	{
		chartFrame = frame;
		this.draw = draw;
		definition = new ChartDefinition(draw.part);
		chart = draw.chart = new ChartModel(draw.part.chartBody);
	}

	public ChartModel getChart()
	{
		return chart;
	}

	public float getSpacing()
	{
		return SPACING;
	}

	// What is left of the chart size once the sides are taken.
	public Bounds getArea()
	{
		float width = Float.intBitsToFloat((int) draw.scale), height = sizing.SizeMath.height(draw.scale);
		return new Bounds(left, top, Math.max(0, width - left - right), Math.max(0, height - top - bottom));
	}

	// An element below the plot takes its size from the bottom.
	public void arrange(ChartElement element)
	{
		Bounds area = getArea();
		element.bounds = new Bounds(area.x, area.getBottom() - element.size, area.width, element.size);
		if (!element.isOverlay())
			bottom += element.size;
	}

	// A side legend's width.
	public float measure(TitleElement element)
	{
		element.size = element.getWidth();
		return element.size;
	}

	public ArrayList<ChartAxis> getAxes(boolean vertical)
	{
		ArrayList<ChartAxis> axes = new ArrayList<>();
		for (ChartAxis axis : chart.axes.values())
			if (!axis.isDeleted() && axis.isVertical() == vertical)
				axes.add(axis);
		return axes;
	}

	// Labels first take a line of text (or, beside a vertical axis, ten characters) on the axis side.
	public void placeAxis(ChartAxis axis, boolean labels)
	{
		if (!labels)
		{
			axis.gap = SPACING;
			return;
		}
		axis.labels = axis.isVertical() ? new android.util.SizeF(LINE * 10 / 2.4f, LINE) : new android.util.SizeF(getArea().width, LINE);
		float room = axis.gap + (axis.isVertical() ? axis.labels.getWidth() : axis.labels.getHeight());
		switch (axis.getPosition())
		{
			case 0:
				bottom += room;
				break;
			case 1:
				left += room;
				break;
			case 2:
				top += room;
				break;
			default:
				right += room;
		}
	}

	public void registerChart(ChartDataSet data)
	{
		charts.add(data);
	}

	public void registerPicture(Frame frame)
	{
		pictures.add(frame);
	}
}
