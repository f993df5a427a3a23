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
	// scaling: maxMin orientation, log base (0 linear)
	public boolean reversed;
	public double logBase;
	// as laid out: the label box and the gap before it (EMU)
	public android.util.SizeF labels;
	public float gap;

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

	public final boolean isDeleted()
	{
		return deleted;
	}

	public final boolean isHidden()
	{
		return labels == null;
	}

	// The side as in AxisReader.SIDES: 0 bottom, 1 left, 2 top, 3 right.
	public final int getPosition()
	{
		return AxisReader.SIDES.indexOf(position);
	}

	public final android.util.SizeF getLabels()
	{
		return labels;
	}

	public final float getGap()
	{
		return gap;
	}

	public final float getLabelHeight()
	{
		return labels.getHeight();
	}

	public final boolean isReversed()
	{
		return reversed;
	}

	public final boolean isLogarithmic()
	{
		return logBase > 0;
	}

	// the value where the crossing axis stands on this one
	public double crossesAt;

	public final double getCrossesAt()
	{
		return crossesAt;
	}
}
