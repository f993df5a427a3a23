package chart.xml;

import app.util.LayoutItem;
import app.util.PartBorder;

// How a section's border is drawn; settings is the border used where the document gives none.
public abstract class BorderStrategy
{
	public PartBorder settings;

	public BorderStrategy(PartBorder settings)
	{
		this.settings = settings;
	}

	public abstract void apply(LayoutItem item, PartBorder border);
}
