package app.util;

import deviceid.TypeCodeMapper;

// A laid-out leaf: its transform, its element and the element that holds its placement.
public class LayoutItem extends NodeBase
{
	public Matrix matrix;
	public Element element;
	public Element holder;
	public PathData outline;
	public PartBorder border;
	public CellValue fill;
	public ItemStyle style;
	// The group the item is drawn in.
	public PartList owner;
	public PathData clip;

	public LayoutItem()
	{
	}

	public LayoutItem( PathData outline )
	{
		this.outline = outline;
	}

	public static LayoutItem fromRect( Rectangle rect )
	{
		return new LayoutItem( PathData.ofRect( rect ) );
	}

	// A line item: its packed end points and stroke.
	public long start;
	public long end;
	public Stroke stroke;

	public static LayoutItem line( long start, long end )
	{
		LayoutItem item = new LayoutItem();
		item.start = start;
		item.end = end;
		return item;
	}

	@Override
	public LayoutItem copy()
	{
		try
		{
			return (LayoutItem) clone();
		}
		catch( CloneNotSupportedException e )
		{
			throw new IllegalStateException( e );
		}
	}

	@Override
	public void accept( TypeCodeMapper visitor )
	{
		visitor.visitItem( this );
	}
}
