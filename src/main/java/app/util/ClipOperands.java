package app.util;

// Clip operands with a fixed meaning.
public final class ClipOperands
{
	// no path: the whole plane
	public static final ResourceBinder INFINITE = new ResourceBinder( (PathGeometry) null );
}
