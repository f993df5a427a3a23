package chart.xml;

// A title or description in one language.
public final class LocalizedText
{
	public String language;
	public String value;
}
