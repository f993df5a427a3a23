package chart.xml;

// Line breaks in text.
public final class Separators
{
	public static final String newLine = "\n";
}
