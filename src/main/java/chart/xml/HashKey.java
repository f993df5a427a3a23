package chart.xml;

/**
 * A key whose hash is computed from its fields by computeHash and kept until refreshed.
 */
public abstract class HashKey
{
	public KeyRegistry registry;
	public int hash;

	public HashKey(KeyRegistry registry)
	{
		this.registry = registry;
	}

	public abstract void computeHash();

	public final void refreshHash()
	{
		hash = 17;
		computeHash();
	}

	public final void hashInt(int value)
	{
		hash = hash * 31 + value;
	}

	// a null array adds nothing
	public final void hashArray(int[] values)
	{
		if (values == null)
			return;
		hashInt(values.length);
		for (int value : values)
			hashInt(value);
	}

	public final boolean isSameType(Object other)
	{
		return other != null && other.getClass() == getClass();
	}

	@Override
	public int hashCode()
	{
		return hash;
	}
}
