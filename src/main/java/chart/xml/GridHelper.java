package chart.xml;

import app.util.Rectangle;

/**
 * Lays out the pair items of the context's grid in first (the rectangle): primaries get their
 * band, then the cells placed in each format's slots are measured and set one after another.
 */
public class GridHelper
{
	public Object first;
	public Object second;
	public boolean measuring;

	public GridHelper(Rectangle rect, LayoutContext context)
	{
		first = rect;
		second = context;
	}

	public LayoutGrid grid()
	{
		return ((LayoutContext) second).grid;
	}

	// a vertical primary is a band at the left, any other one a band at the bottom
	public void prepare()
	{
		Rectangle r = (Rectangle) first;
		for (SectionItem item : grid().items)
		{
			if (!item.isPair())
				continue;
			CellFormat p = ((PairItem) item).primary();
			p.bounds = p.isVertical() ? new Rectangle(r.x, r.y, p.band, r.height) : new Rectangle(r.x, r.bottom() - p.band, r.width, p.band);
		}
	}

	public static void attach(LayoutCell cell, CellFormat format)
	{
		cell.owner = format;
	}

	public void setMeasuring(boolean measuring)
	{
		this.measuring = measuring;
	}

	// each row's share of its format's length
	public void measure()
	{
		for (SectionItem item : grid().items)
		{
			if (!item.isPair())
				continue;
			for (CellFormat f : new CellFormat[] { ((PairItem) item).primary(), ((PairItem) item).secondary() })
			{
				float length = f.isVertical() ? f.bounds.height : f.bounds.width;
				for (LayoutCell cell : f.slots().cells)
					cell.bounds = new Rectangle(0f, 0f, length / Math.max(1, f.slots().rows) * cell.rows, 0f);
			}
		}
	}

	/**
	 * Sets the measured cells along each format. With fit, an auto-fitted primary first takes its
	 * whole height (property 28). Secondaries lie in rc.
	 */
	public void arrange(boolean fit, Rectangle rc)
	{
		for (SectionItem item : grid().items)
		{
			if (!item.isPair())
				continue;
			CellFormat p = ((PairItem) item).primary();
			if (fit && p.autoFit != null && p.properties.get(28) != null)
			{
				float h = (Integer) p.properties.get(28);
				p.bounds = new Rectangle(p.bounds.x, p.bounds.bottom() - h, p.bounds.width, h);
			}
			if (!rc.isEmpty())
				((PairItem) item).secondary().bounds = rc;
			for (CellFormat f : new CellFormat[] { p, ((PairItem) item).secondary() })
			{
				float at = 0f;
				for (LayoutCell cell : f.slots().cells)
				{
					float length = cell.bounds.width;
					cell.bounds = f.isVertical() ? new Rectangle(f.bounds.x, f.bounds.y + at, f.bounds.width, length)
						: new Rectangle(f.bounds.x + at, f.bounds.y, length, f.bounds.height);
					at += length;
				}
			}
		}
	}
}
