package chart.xml;

import app.util.LayoutItem;
import app.util.PartBorder;

// A top-level section draws its border as it is.
public class PlainBorder extends BorderStrategy
{
	public PlainBorder(PartBorder settings)
	{
		super(settings);
	}

	@Override
	public void apply(LayoutItem item, PartBorder border)
	{
		item.border = border;
	}
}
