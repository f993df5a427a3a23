package chart.xml;

import app.util.LayoutItem;
import app.util.PartBorder;

// A section holding one section-level item leaves the border to that item's frame.
public class SingleItemBorder extends BorderStrategy
{
	public SingleItemBorder(PartBorder settings)
	{
		super(settings);
	}

	@Override
	public void apply(LayoutItem item, PartBorder border)
	{
		item.border = null;
	}
}
