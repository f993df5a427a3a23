package chart.xml;

import app.util.Rectangle;

/**
 * One side of a pair item: its cells in slots, laid along its bounds (down when vertical, across
 * otherwise). band is the depth a primary takes from the grid; properties 25/26 and 28 hold an
 * auto-fit width, its flag and height.
 */
public class CellFormat
{
	public int index;
	public SectionItem item;
	public boolean repeated;
	public boolean vertical;
	public boolean fitContent;
	public float band;
	public Rectangle bounds = Rectangle.EMPTY;
	public SlotTable slots = new SlotTable();
	public AutoFit autoFit;
	public PropertyMap properties = new PropertyMap();
	public RunOverride runOverride = new RunOverride();
	public boolean startsItem;
	public boolean continuesItem;
	public boolean inGroup;
	public boolean hasFloating;

	public void bind(SectionItem item)
	{
		this.item = item;
	}

	public int getIndex()
	{
		return index;
	}

	public boolean isRepeated()
	{
		return repeated;
	}

	public boolean isVertical()
	{
		return vertical;
	}

	public boolean isAutoFit()
	{
		return fitContent;
	}

	public SlotTable slots()
	{
		return slots;
	}

	public RunOverride runOverride()
	{
		return runOverride;
	}

	public float contentWidth()
	{
		return bounds.width;
	}

	public float contentHeight()
	{
		return bounds.height;
	}

	// the text columns its content is laid out in
	public ColumnGrid grid;
}
