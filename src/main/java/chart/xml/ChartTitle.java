package chart.xml;

// A chart title: its text and whether it overlays the plot area.
public final class ChartTitle
{
	public ChartBody body;
	public String text;
	public boolean overlay;

	public ChartTitle(ChartBody body)
	{
		this.body = body;
	}
}
