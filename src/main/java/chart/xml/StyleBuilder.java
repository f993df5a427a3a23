package chart.xml;

// Builds a run format from a base one; the base is copied on the first change.
public class StyleBuilder extends CharFormat
{
	public CharFormat base;

	public static StyleBuilder from(CharFormat format)
	{
		StyleBuilder builder = new StyleBuilder();
		builder.base = format;
		return builder;
	}

	public void ensureWritable()
	{
		if (base == null)
			return;
		copy(base, this);
		base = null;
	}

	public void setFlag(boolean on, int bit)
	{
		ensureWritable();
		flags = on ? flags | bit : flags & ~bit;
	}

	// the built format: the base itself while nothing was changed
	public static CharFormat build(StyleBuilder builder)
	{
		if (builder.base != null)
			return builder.base;
		CharFormat format = new CharFormat();
		copy(builder, format);
		return format;
	}

	static void copy(CharFormat from, CharFormat to)
	{
		to.measurer = from.measurer;
		to.markup = from.markup;
		to.background = from.background;
		to.direction = from.direction;
		to.markColor = from.markColor;
		to.vertical = from.vertical;
		to.frame = from.frame;
		to.offset = from.offset;
		to.flags = from.flags;
	}
}
