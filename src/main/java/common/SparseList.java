/*
 * Wraps the values view of the int-keyed base map in a nested collection whose size is the map's
 * size and whose iterator forwards each call to the base map's own values iterator.
 */
package common;

import java.util.AbstractCollection;
import java.util.Iterator;

// A map by int key whose values view iterates in key order of insertion.
public class SparseList<V> extends app.util.IntMap<V>
{
	public SparseList(int capacity)
	{
		super(capacity);
	}

	@Override
	public Values values()
	{
		return new Values();
	}

	public class Values extends AbstractCollection<V>
	{
		@Override
		public ValueIterator iterator()
		{
			return new ValueIterator();
		}

		@Override
		public int size()
		{
			return SparseList.this.size();
		}

		public class ValueIterator implements Iterator<V>
		{
			/**
			 * SparseList.super reaches the base map's values(), not the override above, which
			 * would otherwise build a new Values and recurse without end.
			 */
			public Iterator<V> inner = SparseList.super.values().iterator();

			@Override
			public boolean hasNext()
			{
				return inner.hasNext();
			}

			@Override
			public V next()
			{
				return inner.next();
			}
		}
	}
}
