package chart.xml;

// Default run settings of a txPr: size in hundredths of a point and bold.
public final class TextProperties
{
	public int fontSize;
	public boolean bold;
}
