package chart.xml;

import java.util.ArrayList;
import java.util.Iterator;

// The floats of a document or a table, in the order they were met.
public class FloatList implements Iterable<FloatingShape>
{
	public ArrayList<FloatingShape> items = new ArrayList<>();

	public FloatingShape get(int index)
	{
		return items.get(index);
	}

	public int getCount()
	{
		return items.size();
	}

	public Iterator<FloatingShape> iterator()
	{
		return items.iterator();
	}
}
