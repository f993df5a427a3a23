package chart.xml;

import app.util.PartList;

// Attached to a page's group: the page it shows and its number, for the page's number fields when the group is written.
public class PageNumberHandler
{
	public PartList group;
	public PageNode page;
	public int number;

	public PageNumberHandler(PartList group, PageNode page, int number)
	{
		this.group = group;
		this.page = page;
		this.number = number;
	}
}
