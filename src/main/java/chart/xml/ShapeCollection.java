package chart.xml;

// The frames under a shape, deep or direct; type 18 keeps the shapes (not the groups).
public class ShapeCollection<T> extends NodeCollection<T>
{
	public ShapeCollection(Frame shape, int type, boolean deep)
	{
		collect(shape, type, deep);
	}

	@SuppressWarnings("unchecked")
	private void collect(Frame shape, int type, boolean deep)
	{
		for (Frame child : shape.children)
		{
			if (type != 18 || !child.isGroup())
				add((T) child);
			if (deep)
				collect(child, type, deep);
		}
	}
}
