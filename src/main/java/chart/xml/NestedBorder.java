package chart.xml;

import app.util.LayoutItem;
import app.util.PartBorder;

// A nested section draws no hairline (zero-width) border inside its parent.
public class NestedBorder extends BorderStrategy
{
	public NestedBorder(PartBorder settings)
	{
		super(settings);
	}

	@Override
	public void apply(LayoutItem item, PartBorder border)
	{
		item.border = border != null && border.width > 0f ? border : null;
	}
}
