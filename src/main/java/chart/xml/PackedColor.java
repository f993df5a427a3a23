/*
 * Wraps a packed int colour so that equal values compare and hash alike.
 */
package chart.xml;

/**
 * A colour packed into one int.
 */
public final class PackedColor
{
	public int value;

	public PackedColor(int value)
	{
		this.value = value;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof PackedColor && ((PackedColor) obj).value == value;
	}

	@Override
	public int hashCode()
	{
		// The packed value itself serves as the hash.
		return value;
	}
}
