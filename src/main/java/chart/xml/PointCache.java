package chart.xml;

// The cached points of a data source, its formula and whether they are numbers.
public final class PointCache
{
	public String formula;
	public String formatCode;
	public boolean numeric;
	public PointList points = new PointList();

	public final PointList points()
	{
		return points;
	}

	// Only a number cache with a point to start from can be continued along a line.
	public final boolean canExtrapolate()
	{
		return numeric && referenceIndex() >= 0;
	}

	// The first non-blank point, -1 when there is none.
	public final int referenceIndex()
	{
		for (int i = 0; i <= points.lastIndex; i++)
			if (!PointValue.isBlank(points.get(i)))
				return i;
		return -1;
	}

	// Appends after the last point.
	public final void add(PointValue point)
	{
		set(points.lastIndex + 1, point);
	}

	public final void set(int index, PointValue point)
	{
		while (points.items.size() <= index)
			points.items.add(null);
		points.items.set(index, point);
		points.lastIndex = Math.max(points.lastIndex, index);
	}

	// Pads with blanks or cuts to count points.
	public final void resize(int count)
	{
		while (points.items.size() < count)
			points.items.add(null);
		while (points.items.size() > count)
			points.items.remove(points.items.size() - 1);
	}

	// Brings lastIndex in line with the list's length.
	public final void update()
	{
		points.lastIndex = points.items.size() - 1;
	}
}
