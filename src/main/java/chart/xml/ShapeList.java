package chart.xml;

import java.util.ArrayList;

// The floating shapes of a page.
public class ShapeList extends ArrayList<ShapeItem>
{
	public int getCount()
	{
		return size();
	}
}
