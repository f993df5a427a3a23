package chart.xml;

// The styled content of a title.
public class TitleContent
{
	public StyleBundle styleBundle = new StyleBundle();

	public StyleBundle getStyleBundle()
	{
		return styleBundle;
	}
}
