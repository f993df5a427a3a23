package chart.xml;

import java.util.ArrayList;

// Points by index; missing ones are null. A frozen list keeps its length.
public final class PointList
{
	public ArrayList<PointValue> items = new ArrayList<>();
	public int lastIndex = -1;
	public boolean frozen;

	public final PointValue get(int index)
	{
		return items.get(index);
	}

	public final boolean isFrozen()
	{
		return frozen;
	}

	public final void freeze()
	{
		frozen = true;
	}
}
