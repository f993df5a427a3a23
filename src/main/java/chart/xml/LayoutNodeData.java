/*
 * A layout child with its name, style label, chOrder, moveWith, child entries and extensions.
 */
package chart.xml;

import app.util.ItemList;
import java.util.ArrayList;

public final class LayoutNodeData implements LayoutChild
{
	public String name;
	public String styleLabel;
	public int chOrder;
	public String moveWith;
	public ArrayList<LayoutChild> children;
	public ItemList<Extension> extension;
}
