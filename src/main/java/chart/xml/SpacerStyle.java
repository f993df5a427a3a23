package chart.xml;

// The style of a spacer between boxes: whether the spacing around it collapses through it.
public class SpacerStyle
{
	public boolean collapsible;

	public boolean isCollapsible()
	{
		return collapsible;
	}
}
