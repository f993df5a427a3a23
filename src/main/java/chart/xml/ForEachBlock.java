/*
 * A layout child naming its block and reference, with its own layout element and optional nested
 * children.
 */
package chart.xml;

import app.util.ItemList;
import java.util.ArrayList;

public final class ForEachBlock implements LayoutChild
{
	public String name;
	public String ref;
	public LayoutElement element = new LayoutElement();
	public ArrayList<LayoutChild> children;
	public ItemList<Extension> extension;
}
