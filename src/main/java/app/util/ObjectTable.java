package app.util;

// The EMF+ object table: one ObjectList per object kind, indexed by object id.
public class ObjectTable
{
	public Object paths = new ObjectList<PathData>( 64 );
	public Object pens = new ObjectList<PenEntry>( 64 );
}
