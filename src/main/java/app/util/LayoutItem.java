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
	// a shadow, glow or other effect drawn with the item
	public Object effect;
	public ItemStyle style;
	// The group the item is drawn in.
	public PartList owner;
	public PathData clip;

	public LayoutItem()
	{
	}

	public LayoutItem( PathGeometry outline )
	{
		this.outline = PathData.of( outline );
	}

	public static LayoutItem fromRect( Rectangle rect )
	{
		return new LayoutItem( PathData.ofRect( rect ) );
	}

	// A line item: its packed end points and stroke.
	public long start;
	public long end;
	public PartBorder stroke;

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
			LayoutItem item = (LayoutItem) clone();
			// the outline is the copy's own, so changing it leaves this item as it is
			if( outline != null )
				item.outline = outline.copy();
			return item;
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

	// an item whose outline runs through the points
	public static LayoutItem fromPoints( long[] points, boolean bezier, boolean closed )
	{
		PathData path = new PathData();
		path.figures.add( PathMarker.fromPoints( points, bezier, closed ) );
		return new LayoutItem( path );
	}

	public LayoutItem( PathData outline, PartBorder stroke )
	{
		this( outline );
		this.stroke = stroke;
	}
}
