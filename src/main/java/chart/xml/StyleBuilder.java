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
		measurer = base.measurer;
		markup = base.markup;
		background = base.background;
		direction = base.direction;
		markColor = base.markColor;
		vertical = base.vertical;
		frame = base.frame;
		offset = base.offset;
		flags = base.flags;
		base = null;
	}

	public void setFlag(boolean on, int bit)
	{
		flags = on ? flags | bit : flags & ~bit;
	}

	// the built format: the base itself while nothing was changed
	public static CharFormat build(StyleBuilder builder)
	{
		if (builder.base != null)
			return builder.base;
		CharFormat format = new CharFormat();
		format.measurer = builder.measurer;
		format.markup = builder.markup;
		format.background = builder.background;
		format.direction = builder.direction;
		format.markColor = builder.markColor;
		format.vertical = builder.vertical;
		format.frame = builder.frame;
		format.offset = builder.offset;
		format.flags = builder.flags;
		return format;
	}
}
