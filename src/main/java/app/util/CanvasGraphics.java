package app.util;

// What EMF+ drawing goes to: the image being built. Shapes get the current transform; under a
// clip they go into a group with that clip, shared by the shapes that follow under the same clip.
public class CanvasGraphics
{
	public XrefWriter graphics;
	public Rectangle bounds;
	public ImageElement image = new ImageElement();
	public PartList lastElement;

	public CanvasGraphics( XrefWriter graphics, Rectangle bounds )
	{
		this.graphics = graphics;
		this.bounds = bounds;
	}

	// Drops what was drawn and fills the whole drawing with the colour.
	public void clear( ColorValue color )
	{
		image.items.clear();
		lastElement = null;
		LayoutItem item = LayoutItem.fromRect( bounds );
		item.fill = new BorderStyle( color );
		image.add( item );
	}

	public void add( ILayoutable shape )
	{
		// an unknown object draws nothing
		if( shape == null )
			return;
		Matrix m = graphics.transformState.getTransform();
		if( shape instanceof LayoutItem )
		{
			LayoutItem item = (LayoutItem) shape;
			if( item.matrix != null )
				m.concat( item.matrix, 0 );
			item.matrix = m;
		}
		else
		{
			PartList group = (PartList) shape;
			if( group.transform != null )
				m.concat( group.transform, 0 );
			group.transform = m;
		}
		PathData clip = PathData.of( graphics.clip.path );
		if( clip == null )
		{
			lastElement = null;
			image.add( (NodeBase) shape );
			return;
		}
		if( lastElement == null || lastElement.clip != clip )
		{
			lastElement = new PartList();
			lastElement.clip = clip;
			image.add( lastElement );
		}
		lastElement.add( (NodeBase) shape );
	}
}
