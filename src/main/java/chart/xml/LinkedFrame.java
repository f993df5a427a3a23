package chart.xml;

import app.util.Rectangle;

// The frame of a linked pair: its secondary's area; the primary's band is asked for as a margin.
public class LinkedFrame extends LayoutFrame
{
	public LinkedFrame(PairItem item, LayoutContext context, Rectangle contentBounds, boolean flowing)
	{
		super(null, item, context, contentBounds, flowing);
	}

	@Override
	public void init()
	{
		super.init();
		CellFormat primary = ((PairItem) item).primary();
		margins[primary.isVertical() ? 0 : 3] = primary.band;
	}

	@Override
	public void layout()
	{
		frameBounds = inner;
	}
}
