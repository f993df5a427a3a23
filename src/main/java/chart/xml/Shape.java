package chart.xml;

import app.util.ItemList;
import java.util.ArrayList;

// A drawing of a chart's user shapes: its element (sp, grpSp, graphicFrame...), its name and a
// group's members, placed by its anchor's from and to positions.
public final class Shape
{
	public String kind;
	public String name;
	public ItemList<Shape> children = new ItemList<>();
	// The list the shape was added to, null while it stands alone.
	public ArrayList<Shape> container;
	public long fromPosition;
	public long toPosition;
	public int anchorType;

	// A shape with neither a name nor members holds nothing to draw.
	public final boolean isTemporary()
	{
		return name == null && children.isEmpty();
	}

	public final boolean isAttached()
	{
		return container != null;
	}

	public final void dispose()
	{
		children.clear();
	}
}
