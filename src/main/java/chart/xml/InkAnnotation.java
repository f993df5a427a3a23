package chart.xml;

// Ink drawn on a page: its flags (bit 0 valid, bit 1 active, shown over the text).
public class InkAnnotation
{
	public int flags;

	public boolean isValid()
	{
		return (flags & 1) != 0;
	}

	public static boolean isActive(int flags)
	{
		return (flags & 2) != 0;
	}

	public boolean isVanished()
	{
		return !isValid();
	}
}
