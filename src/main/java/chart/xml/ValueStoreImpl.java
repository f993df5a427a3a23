package chart.xml;

import app.util.IndexedMap;

/**
 * Values by key; a key it does not hold is asked of the factory.
 */
public class ValueStoreImpl implements ValueStore
{
	public IndexedMap<Object> values = new IndexedMap<>();
	public ValueFactory factory;
	public Object extra;

	public int size()
	{
		return values.size;
	}

	public void set(int key, Object value)
	{
		values.put(key, value);
	}

	public boolean has(int key)
	{
		return values.indexOf(key) >= 0;
	}

	public Object get(int key)
	{
		if (has(key) || factory == null)
			return values.get(key);
		return factory.get(key);
	}

	// own values copied; factory and extra shared
	public ValueStoreImpl copy()
	{
		ValueStoreImpl copy = new ValueStoreImpl();
		for (int i = 0; i < values.size; i++)
			copy.values.put(values.keys[i], values.valueAt(i));
		copy.factory = factory;
		copy.extra = extra;
		return copy;
	}

	// own values by position
	public int getCount()
	{
		return values.size;
	}

	public int getKey(int index)
	{
		return values.keys[index];
	}

	public Object getValue(int index)
	{
		return values.valueAt(index);
	}
}
