/*
 * Plain holder for a name, its layout children and its extensions.
 */
package chart.xml;

import app.util.ItemList;
import java.util.ArrayList;

public final class ElseBlock
{
	public String name;
	public ArrayList<LayoutChild> children;
	public ItemList<Extension> extension;
}
