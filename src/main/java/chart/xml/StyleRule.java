package chart.xml;

/**
 * A default style rule: adds the properties of an element kind to a sink.
 */
public abstract class StyleRule
{
	public abstract void addStyles(RenderContext context, StyleSink sink);

	public void addFontSizeStyles(RenderContext context, StyleSink sink)
	{
	}

	// The disclosure marker of a toggled element, open or closed.
	public void applyToggle(RenderContext context, StyleSink sink, boolean open)
	{
		sink.add(new StyleProperty("list-style-type", open ? StyleValues.DISCLOSURE_OPEN : StyleValues.DISCLOSURE_CLOSED, (byte) 0));
	}
}
