/*
 * Covers two unrelated classes. DictCodec.parse reads a CFF DICT into a Variant keyed by operator,
 * storing each operator's operands as an Object array; a two-byte operator 12 x is keyed as 1200 +
 * x, so 12 36 becomes 1236, and operand data cut short raises IllegalStateException.
 * CffDict.execute appends one entry per FieldBinding to its PartList, sizing pieces from EMUs and
 * placing them through the matrix.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import geometry.PointMath;
import java.util.HashMap;
import org.junit.Test;
import sizing.SizeMath;

public class CffDictTest
{
	private static byte[] bytes( int... values )
	{
		byte[] b = new byte[values.length];
		for( int i = 0; i < values.length; i++ )
			b[i] = (byte) values[i];
		return b;
	}

	@Test
	public void parsesOperandsUnderTheirOperators()
	{
		// 108 and 100000 under Private (18); -200 and 1.5 under 12 36; nothing under 17
		Variant dict = DictCodec.parse( bytes( 0xF7, 0x00, 0x1D, 0x00, 0x01, 0x86, 0xA0, 18, 0x1C, 0xFF, 0x38, 0x1E, 0x1A, 0x5F, 12, 36, 17 ) );
		assertEquals( 108, dict.getPrivateSize() );
		assertEquals( 100000, dict.getPrivateOffset() );
		assertEquals( -200, dict.getFdArrayOffset() );
		assertEquals( 1.5, ( (Object[]) ( (HashMap) dict.payload ).get( 1236 ) )[1] );
		assertEquals( 0, ( (Object[]) ( (HashMap) dict.payload ).get( 17 ) ).length );

		try
		{
			// An operand cut off by the end of the data is refused with this message.
			DictCodec.parse( bytes( 0x1C, 0xFF ) );
			fail();
		}
		catch( IllegalStateException e )
		{
			assertEquals( "Invalid CFF DICT data.", e.getMessage() );
		}
	}

	private static long[] corners( PathMarker figure )
	{
		// The first and third points of the figure's first polyline are the opposite corners of
		// its rectangle.
		LongList l = ( (PolylineSegment) figure.segments.get( 0 ) ).points;
		return new long[] { l.get( 0 ), l.get( 2 ) };
	}

	@Test
	public void laysFieldPiecesOut()
	{
		ItemStyle style = new ItemStyle();
		Matrix matrix = new Matrix();
		// The translation by (10, 20) shifts the origin of every piece.
		matrix.translate( 10, 20, 0 );
		CffDict layout = new CffDict( style, matrix );

		FieldBinding stacked = new FieldBinding();
		stacked.layout = new FieldLayout();
		stacked.layout.orientation = 1;
		// 12700 EMUs make 1 point, so stacked pieces are 1 pt apart.
		stacked.layout.spacing = 12700;
		// 10 x 20 pt and 20 x 10 pt, in EMUs
		stacked.sizes = new long[] { SizeMath.pack( 127000, 254000 ), SizeMath.pack( 254000, 127000 ) };
		layout.execute( stacked );

		FieldBinding row = new FieldBinding();
		row.layout = new FieldLayout();
		// With the default orientation the pieces sit side by side, so the second 10 pt piece
		// starts at x 10 + 10 = 20.
		row.sizes = new long[] { SizeMath.pack( 127000, 127000 ), SizeMath.pack( 127000, 127000 ) };
		layout.execute( row );

		FieldBinding empty = new FieldBinding();
		empty.layout = new FieldLayout();
		// A binding with no sizes adds an entry with no outline under the default orientation and
		// a null entry under orientation 2.
		layout.execute( empty );
		empty.layout.orientation = 2;
		layout.execute( empty );

		PartList items = (PartList) layout.data;
		LayoutItem first = (LayoutItem) items.items.get( 0 );
		assertSame( style, first.style );
		assertEquals( 2, first.outline.figures.size() );
		assertEquals( PointMath.pack( 10, 20 ), corners( first.outline.figures.get( 0 ) )[0] );
		// The first piece is 10 by 20 pt, spanning (10, 20) to (10 + 10, 20 + 20).
		assertEquals( PointMath.pack( 20, 40 ), corners( first.outline.figures.get( 0 ) )[1] );
		// below the first piece and 1pt of spacing
		assertEquals( PointMath.pack( 10, 41 ), corners( first.outline.figures.get( 1 ) )[0] );
		// The second piece is 20 by 10 pt, from (10, 41) to (10 + 20, 41 + 10).
		assertEquals( PointMath.pack( 30, 51 ), corners( first.outline.figures.get( 1 ) )[1] );
		LayoutItem second = (LayoutItem) items.items.get( 1 );
		assertEquals( PointMath.pack( 20, 20 ), corners( second.outline.figures.get( 1 ) )[0] );
		assertNull( ( (LayoutItem) items.items.get( 2 ) ).outline );
		assertNull( items.items.get( 3 ) );
		assertTrue( items.items.size() == 4 );
	}
}
