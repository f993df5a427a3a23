package chart.xml;

// Size options of a wrapper: a fixed size, or flexing by a factor.
public class ListStyle
{
	public boolean sized;
	public int flex;
}
