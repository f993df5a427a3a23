package chart.xml;

// The settings of a chart document.
public class Settings implements Cloneable
{
	public Settings copy()
	{
		try
		{
			return (Settings) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// whether rows keep with the next one
	public boolean enabled;

	public boolean isEnabled()
	{
		return enabled;
	}

	// layout options: a negative side offset of a detached line is not fixed, lines are compact,
	// exact line spacing, its trailing extra dropped, and start/end offsets collapse
	public boolean ignoreFixedExtent;
	public boolean compact;
	public boolean exactSpacing;
	public boolean ignoreTrailing;
	public boolean collapseOffsets;

	public boolean isCompact()
	{
		return compact;
	}

	// laid out as older versions did: floats are scanned from the first, and lines keep their
	// place rather than move below floats that leave them too little room
	public boolean compatMode;

	public boolean isCompatMode()
	{
		return compatMode;
	}
}
