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

	// The static default registered for the attribute, null when there is none.
	public static Object defaultValue(int atid)
	{
		return DefaultValues.get(atid);
	}
}
