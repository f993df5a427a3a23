package chart.xml;

import android.util.SparseArray;

// Attribute values by id.
public final class AttributeMap extends SparseArray<Object>
{
	public final AttributeMap copy()
	{
		AttributeMap copy = new AttributeMap();
		for (int i = 0; i < size(); i++)
			copy.put(keyAt(i), valueAt(i));
		return copy;
	}

	// No attribute has a value of its own by default.
	public static Object defaultValue(int atid)
	{
		return null;
	}
}
