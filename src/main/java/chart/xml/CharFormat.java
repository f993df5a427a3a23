package chart.xml;

/**
 * Character formatting carried with a character.
 */
public class CharFormat
{
	// As a text run's format: its font at its size, revision markup, shading, direction (0 left to
	// right), mark colour, vertical flow, frame, glyph offset and flag bits.
	public app.util.TextMeasurer measurer;
	public Markup markup = new Markup();
	public app.util.ColorValue background = app.util.ColorValue.NONE;
	public int direction;
	public app.util.ColorValue markColor = app.util.ColorValue.NONE;
	public boolean vertical;
	public boolean frame;
	public int offset;
	public int flags;

	public app.util.TextMeasurer getMeasurer()
	{
		return measurer;
	}

	public Markup getMarkup()
	{
		return markup;
	}

	public boolean isVertical()
	{
		return vertical;
	}

	public boolean hasFrame()
	{
		return frame;
	}

	// the same formatting: runs in such formats read as one text
	public boolean matches(CharFormat other)
	{
		return measurer == other.measurer && markup.active == other.markup.active
				&& app.util.ColorValue.areEqual(background, other.background) && direction == other.direction
				&& vertical == other.vertical && frame == other.frame && offset == other.offset && flags == other.flags;
	}
}
