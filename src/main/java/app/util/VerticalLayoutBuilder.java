/*
 * Stacks pieces in a column: advance keeps x and adds the piece's height plus the gap to y, so y
 * 10, height 20 and gap 5 give y 35.
 */
package app.util;

import geometry.PointMath;
import sizing.SizeMath;

// Stacks the pieces top to bottom.
public class VerticalLayoutBuilder extends LayoutBuilder
{
	public VerticalLayoutBuilder( LayoutContainer container, FieldLayout layout, ItemStyle style, int scale )
	{
		super( container, layout, style, scale );
	}

	@Override
	protected long advance( long position, long size, float gap )
	{
		return PointMath.pack( Float.intBitsToFloat( (int)position ), PointMath.getY( position ) + SizeMath.height( size ) + gap );
	}
}
