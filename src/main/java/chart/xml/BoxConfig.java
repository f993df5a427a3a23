package chart.xml;

// Layout options of a box: flexible flow, stretching, spanning and lenient breaks.
public class BoxConfig
{
	public boolean flexible;
	public boolean stretch;
	public int stretchMode;
	public boolean spanAllowed;
	public boolean lenient;

	public boolean isFlexible()
	{
		return flexible;
	}
}
