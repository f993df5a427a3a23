package chart.xml;

// The document a chart belongs to; its styles are the base of labels' text.
public final class ChartDocument
{
	public Styles styleSheet = new Styles();

	public final Styles getStyleSheet()
	{
		return styleSheet;
	}
}
