package app.util;

// The EMF+ object table: one ObjectList per object kind, indexed by object id.
public class ObjectTable
{
	public Object paths = new ObjectList<PathData>( 64 );
	public Object pens = new ObjectList<PenEntry>( 64 );
	public Object brushes = new ObjectList<CellValue>( 64 );
	public Object regions = new ObjectList<Region>( 64 );
	public Object images = new ObjectList<ImageObject>( 64 );
	// family and size in pixels
	public Object fonts = new ObjectList<common.Pair>( 64 );
}
