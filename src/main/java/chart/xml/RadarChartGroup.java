package chart.xml;

// A radar chart group as drawn: style 0 filled, 1 with markers, 2 lines only.
public class RadarChartGroup extends Range
{
	public int style;

	public int getStyle()
	{
		return style;
	}
}
