package chart.xml;

public final class RenderUtils
{
	// Hands the outline spec and the front and back fills to the item.
	public static void apply(RenderSpec spec, Fill front, Fill back, RenderItem item)
	{
		item.outlineSpec = spec;
		item.frontFill = front;
		item.backFill = back;
	}

	public static Fill toFill(Object value)
	{
		return value instanceof Fill ? (Fill) value : null;
	}

	// 0 when the part is shown and takes part in the layout, 1 when it is skipped
	public static int skipState(LayoutPart part)
	{
		return part.visible ? 0 : 1;
	}
}
