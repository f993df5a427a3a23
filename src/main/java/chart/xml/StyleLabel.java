package chart.xml;

import app.util.ItemList;

// The style a diagram style definition gives shapes with one style label.
public final class StyleLabel
{
	public String name;
	public Scene3d scene;
	public ItemList<Extension> extensions;
	public StyleRef style;
	public TextProperties3d textProperties;
	public Shape3d shape3d;
}
