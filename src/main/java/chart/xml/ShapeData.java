package chart.xml;

import app.util.ItemList;
import java.util.ArrayList;

/**
 * What a drawing shape holds: child shapes, the group it heads with the group's items, and
 * whether its format overrides its style.
 */
public class ShapeData
{
	public ItemList<DrawingShape> children;
	public ArrayList<DrawingShape> items = new ArrayList<>();
	public DrawingShape group;
	public boolean override;

	public ItemList<DrawingShape> getChildren()
	{
		return children;
	}

	public ArrayList<DrawingShape> getItems()
	{
		return items;
	}

	public boolean hasOverride()
	{
		return override;
	}
}
