package app.util;

import sizing.SizeMath;

// A field's pieces in points (EMUs divided by scale), to be placed through the matrix.
public class LayoutContainer
{
	public Matrix matrix;
	public long[] sizes;

	public LayoutContainer( FieldBinding field, int scale, Matrix matrix )
	{
		this.matrix = matrix;
		this.sizes = new long[field.sizes == null ? 0 : field.sizes.length];
		for( int i = 0; i < this.sizes.length; i++ )
			this.sizes[i] = SizeMath.pack( Float.intBitsToFloat( (int)field.sizes[i] ) / scale, SizeMath.height( field.sizes[i] ) / scale );
	}

	public int count()
	{
		return this.sizes.length;
	}
}
