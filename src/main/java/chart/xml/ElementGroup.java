package chart.xml;

import app.util.ColorValue;

// The math node an element shows, its enclosing group and the font and colour it is set in.
public class ElementGroup
{
	public MathNode node;
	public ElementGroup parent;
	public LayoutFont font;
	public ColorValue color = ColorValue.DEFAULT;
	// set inline with the text: parts are packed without extra gaps
	public boolean inline;
	// kept at its size: no side gaps are added
	public boolean fixed;

	public ElementGroup(MathNode node, ElementGroup parent)
	{
		this.node = node;
		this.parent = parent;
		if (parent != null)
		{
			font = parent.font;
			color = parent.color;
			inline = parent.inline;
		}
	}
}
