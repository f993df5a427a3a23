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

	// Places the floats laid out in context (every float when it is null) that are not yet placed,
	// and has renderer collect the nodes their wrap bounds meet (widened when widen is set); true
	// when it collected any.
	public boolean update(Object context, DocumentRenderer renderer, boolean widen)
	{
		for (FloatingShape f : items)
		{
			if (context != null && f.context != context || f.suppressed)
				continue;
			if (!f.isPlaced())
				f.place();
			if (f.isPlaced())
				renderer.readFontDataFlag(f, widen);
		}
		return renderer.size2() > 0;
	}
}
