package chart.xml;

import app.util.ColorValue;

// The border round a page: switched off, or its colour and width.
public class PageBorder
{
	public boolean disabled;
	public ColorValue color;
	public int width;
}
