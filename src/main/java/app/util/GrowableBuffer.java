package app.util;

// Bytes collected from the parts of a split EMF+ object.
public class GrowableBuffer extends java.io.ByteArrayOutputStream
{
	public GrowableBuffer( int capacity )
	{
		super( capacity );
	}
}
