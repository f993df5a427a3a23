package chart.xml;

import java.util.HashMap;

/**
 * Property values by id.
 */
public class PropertyMap implements Cloneable
{
	public HashMap<Integer, Object> values = new HashMap<>();

	public Object get(int id)
	{
		return values.get(id);
	}

	public void set(int id, Object value)
	{
		values.put(id, value);
	}

	// A copy of the same class, with copies of the maps among the values.
	public PropertyMap deepClone()
	{
		try
		{
			PropertyMap copy = (PropertyMap) clone();
			copy.values = new HashMap<>();
			values.forEach((id, v) -> copy.values.put(id, v instanceof PropertyMap ? ((PropertyMap) v).deepClone() : v));
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
