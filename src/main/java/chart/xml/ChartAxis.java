package chart.xml;

// A chart axis: its kind (valAx, catAx, dateAx, serAx, axis), id, the axis it crosses, its side
// (b, l, r, t) and orientation (0 horizontal, 1 vertical).
public final class ChartAxis
{
	public SeriesContainer chart;
	public String kind;
	public int id;
	public int crossAxisId;
	public String position = "b";
	public int orientation;
	public boolean deleted;

	public ChartAxis(SeriesContainer chart)
	{
		this.chart = chart;
	}

	public final boolean isVertical()
	{
		return orientation == 1;
	}

	public final void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}
}
