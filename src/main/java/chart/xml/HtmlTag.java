package chart.xml;

import java.util.ArrayList;

// An HTML element: its name, flags, parent and children.
public class HtmlTag
{
	public String name;
	public int flags;
	public HtmlTag parent;
	public ArrayList<HtmlTag> children = new ArrayList<>();

	public HtmlTag(String name, int flags)
	{
		this.name = name;
		this.flags = flags;
	}
}
