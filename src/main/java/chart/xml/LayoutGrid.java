package chart.xml;

import app.util.Rectangle;
import java.util.ArrayList;

// The items of a section's grid; a pair's primary takes a band of the grid, its secondary the rest.
public class LayoutGrid
{
	public ArrayList<SectionItem> items = new ArrayList<>();

	// the secondary's area in rect: all of it when repeated, else what the primary's band leaves
	public Rectangle firstBounds(SectionItem item, Rectangle rect, LayoutContext context, boolean repeated)
	{
		CellFormat primary = ((PairItem) item).primary();
		if (repeated)
			return rect;
		if (primary.isVertical())
			return new Rectangle(rect.x + primary.band, rect.y, Math.max(0f, rect.width - primary.band), rect.height);
		return new Rectangle(rect.x, rect.y, rect.width, Math.max(0f, rect.height - primary.band));
	}
}
