package chart.xml;

import java.util.ArrayList;

// An HTML document being built: its element tree and its style rules.
public class HtmlDocument implements HtmlContext
{
	public HtmlTreeWriter writer = new HtmlTreeWriter();
	public ArrayList<CssRule> styles = new ArrayList<>();
}
