/*
 * Appends rectangles in order and reads them back by index.
 */
package app.util;

import java.util.ArrayList;

// The rectangles a line covers.
public class RegionList
{
	public ArrayList<Rectangle> items = new ArrayList<>();
	/**
	 * Counts calls to add; direct changes to items leave it unchanged.
	 */
	public int size;

	public void add(Rectangle region)
	{
		items.add(region);
		size++;
	}

	public Rectangle get(int index)
	{
		return items.get(index);
	}
}
