package app.util;

// Lays a container's pieces out one after another from the origin; the item outlines each piece as a rectangle.
public abstract class LayoutBuilder
{
	public LayoutContainer container;
	public FieldLayout layout;
	public ItemStyle style;
	public int scale;

	protected LayoutBuilder( LayoutContainer container, FieldLayout layout, ItemStyle style, int scale )
	{
		this.container = container;
		this.layout = layout;
		this.style = style;
		this.scale = scale;
	}

	// Where the piece after one at position with this size starts.
	protected abstract long advance( long position, long size, float gap );

	public LayoutItem buildSingle()
	{
		return this.build( 1 );
	}

	public LayoutItem buildMultiple()
	{
		return this.build( this.container.count() );
	}

	private LayoutItem build( int count )
	{
		PathData outline = new PathData();
		long position = 0;
		for( int i = 0; i < count; i++ )
		{
			outline.figures.add( PathMarker.fromRectangle( new Rectangle( position, this.container.sizes[i] ) ) );
			position = this.advance( position, this.container.sizes[i], this.layout.spacing / this.scale );
		}
		if( this.container.matrix != null )
			outline.transformBy( this.container.matrix );
		LayoutItem item = new LayoutItem( outline );
		item.style = this.style;
		return item;
	}
}
