/*
 * Each next call returns the element at the public index, then moves the index one on.
 */
package chart.xml;

import java.util.Iterator;
import java.util.List;

// Walks a frame list in order.
public class FrameIterator<T> implements Iterator<T>
{
	public List<T> frames;
	public int index;

	public FrameIterator(List<T> frames)
	{
		this.frames = frames;
	}

	@Override
	public boolean hasNext()
	{
		// Size is read on every call, so elements added to the list later are still reached.
		return index < frames.size();
	}

	@Override
	public T next()
	{
		return frames.get(index++);
	}
}
