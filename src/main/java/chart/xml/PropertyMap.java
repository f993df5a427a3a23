package chart.xml;

import java.util.HashMap;

/**
 * Property values by id.
 */
public class PropertyMap implements Cloneable
{
	public HashMap<Integer, Object> values = new HashMap<>();
	// the list id a paragraph's style gave it
	public int inheritedListId;

	public Object get(int id)
	{
		return values.get(id);
	}

	public void set(int id, Object value)
	{
		values.put(id, value);
	}

	// With keep set, a value the id already holds stays.
	public void set(int id, Object value, boolean keep)
	{
		if (!keep || !values.containsKey(id))
			set(id, value);
	}

	public void remove(int id)
	{
		values.remove(id);
	}

	public boolean contains(int id)
	{
		return values.containsKey(id);
	}

	// list id 1120 and level 1110
	public int getListId()
	{
		Object id = values.get(1120);
		return id == null ? 0 : (Integer) id;
	}

	public void setListId(int id)
	{
		set(1120, id);
	}

	public void setListLevel(int level)
	{
		set(1110, level);
	}

	public void setInheritedListId(int id)
	{
		inheritedListId = id;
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
