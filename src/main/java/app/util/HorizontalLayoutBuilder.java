/*
 * Moves each piece's position rightwards along x and keeps its y.
 */
package app.util;

import geometry.PointMath;

// Places the pieces side by side, left to right.
public class HorizontalLayoutBuilder extends LayoutBuilder
{
	public HorizontalLayoutBuilder( LayoutContainer container, FieldLayout layout, ItemStyle style, int scale )
	{
		super( container, layout, style, scale );
	}

	@Override
	protected long advance( long position, long size, float gap )
	{
		// The low 32 bits hold x and width as float bits, so x 10, width 40 and gap 5 give 55.
		return PointMath.pack( Float.intBitsToFloat( (int)position ) + Float.intBitsToFloat( (int)size ) + gap, PointMath.getY( position ) );
	}
}
