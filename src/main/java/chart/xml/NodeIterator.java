package chart.xml;

import java.util.Iterator;

// The children of a container in order.
public final class NodeIterator<T extends DocumentNode> implements Iterator<T>
{
	public DocumentNode following;

	public NodeIterator(ContainerNode<?> container)
	{
		following = container.firstChild;
	}

	@Override
	public final boolean hasNext()
	{
		return following != null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final T next()
	{
		DocumentNode node = following;
		following = node.next;
		return (T) node;
	}

	// The layout nodes along a diagram axis, for a forEach of the renderer.
	public static AxisIterator create(ShapeElementRenderer renderer, int axis, boolean includeSelf)
	{
		return new AxisIterator(axis, includeSelf);
	}
}
