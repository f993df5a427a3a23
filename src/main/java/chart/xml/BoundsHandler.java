package chart.xml;

import app.util.PartList;

// Attached to a page's group: the group whose drawn bounds are taken when it is written.
public class BoundsHandler
{
	public PartList group;

	public BoundsHandler(PartList group)
	{
		this.group = group;
	}
}
