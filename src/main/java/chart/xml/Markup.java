package chart.xml;

// Revision markup of a run: active while the run is shown as a tracked change.
public class Markup
{
	public boolean active;

	public boolean isActive()
	{
		return active;
	}
}
