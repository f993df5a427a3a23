package chart.xml;

public abstract class Border implements Cloneable
{
	// No border; the gap kept between a border and the text.
	public static final Border NONE = new BorderImpl();
	public static final int SPACING = 20;

	public int width;
	public int lineStyle;
	public int color;

	public int getWidth()
	{
		return width;
	}

	public boolean isVisible()
	{
		return lineStyle != 0 && width > 0;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Border))
			return false;
		Border b = (Border) o;
		return width == b.width && lineStyle == b.lineStyle && color == b.color;
	}

	@Override
	public int hashCode()
	{
		return (width * 31 + lineStyle) * 31 + color;
	}

	public Border copy()
	{
		try
		{
			return (Border)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public int getStyle()
	{
		return lineStyle;
	}

	// the colour, packed ARGB
	public app.util.ColorValue getColor()
	{
		return new app.util.ColorValue(color);
	}

	// The room it takes beside the text: its width and the gap; none when not drawn.
	public int getExtent()
	{
		return isVisible() ? width + SPACING : 0;
	}
}
