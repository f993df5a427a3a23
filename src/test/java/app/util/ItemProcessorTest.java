/*
 * Checks that ItemProcessor adds an arrowhead item after a stroked path whose pen cap is an arrow:
 * a filled three-point triangle whose tip is at the path's end. item() builds a single-segment
 * figure with a 2-wide pen whose endCap is 0x14, and head() reads the triangle's tip and two base
 * points back. When the third Options flag is true, the outputs carry no matrix and their points
 * are in page space. When it is false, the head shares the item's matrix and keeps local
 * coordinates.
 */
package app.util;

import static org.junit.Assert.*;

import geometry.PointMath;
import java.util.ArrayList;
import org.junit.Test;

public class ItemProcessorTest
{
	private static LayoutItem item( Object segment, int curveType )
	{
		PathMarker figure = new PathMarker();
		figure.segments.add( segment );
		LayoutItem item = new LayoutItem( new PathData() );
		item.outline.figures.add( figure );
		item.style = new ItemStyle();
		item.style.curveType = curveType;
		item.border = new PartBorder( ColorValue.DEFAULT, 2 );
		item.border.endCap = 0x14;
		return item;
	}

	private static float[] head( LayoutItem mark )
	{
		LongList p = ( (PolylineSegment) mark.outline.figures.get( 0 ).segments.get( 0 ) ).points;
		float[] xy = new float[6];
		for( int i = 0; i < 3; i++ )
		{
			// X is read by turning the low 32 bits of the packed point into a float bit pattern,
			// and y through PointMath.getY.
			xy[2 * i] = Float.intBitsToFloat( (int) p.get( i ) );
			xy[2 * i + 1] = PointMath.getY( p.get( i ) );
		}
		return xy;
	}

	@Test
	public void lineGetsArrowheadAtItsEndInPageSpaceWhenNormalized()
	{
		PolylineSegment line = new PolylineSegment();
		line.points.add( PointMath.pack( 0, 0 ) );
		line.points.add( PointMath.pack( 10, 0 ) );
		LayoutItem item = item( line, 0 );
		item.matrix = new Matrix();
		item.matrix.translate( 5, 5, 0 );
		ArrayList<LayoutItem> list = new ArrayList<>();
		new ItemProcessor( item, new Options( null, false, true, false ) ).process( list, item );
		assertEquals( 2, list.size() );
		assertNull( list.get( 0 ).matrix );
		assertNull( list.get( 1 ).matrix );
		// Translating by (5,5) moves the end (10,0) to the tip (15,5). The base points lie 6 back
		// and 3 to each side, matching (4,3) and (4,−3) around the untranslated tip (10,0) below.
		assertArrayEquals( new float[] { 15, 5, 9, 8, 9, 2 }, head( list.get( 1 ) ), 1e-5f );
		// the head is a solid triangle in the pen's colour, not an outline
		assertSame( item.border.fill, list.get( 1 ).fill );
		assertNull( list.get( 1 ).border );

		list.clear();
		new ItemProcessor( item, new Options( null, false, false, false ) ).process( list, item );
		assertSame( item, list.get( 0 ) );
		assertSame( item.matrix, list.get( 1 ).matrix );
		assertArrayEquals( new float[] { 10, 0, 4, 3, 4, -3 }, head( list.get( 1 ) ), 1e-5f );
	}

	@Test
	public void curveArrowheadFollowsTheEndTangentNotTheChord()
	{
		// The chord runs diagonally from (0,0) to (10,10), but the last control leg, (10,0) to
		// (10,10), is vertical.
		CurveSegment curve = new CurveSegment( PointMath.pack( 0, 0 ), PointMath.pack( 0, 10 ), PointMath.pack( 10, 0 ), PointMath.pack( 10, 10 ) );
		LayoutItem item = item( curve, 1 );
		ArrayList<LayoutItem> list = new ArrayList<>();
		new ItemProcessor( item, new Options( null, false, false, false ) ).process( list, item );
		// tangent (10,0) -> (10,10): the head points straight down
		assertArrayEquals( new float[] { 10, 10, 7, 4, 13, 4 }, head( list.get( 1 ) ), 1e-5f );
	}

	@Test
	public void marksOnlyTheEndsWhosePenCapIsAnArrow()
	{
		LayoutItem item = item( PathMarker.line( PointMath.pack( 0, 0 ), PointMath.pack( 10, 0 ) ).segments.get( 0 ), 0 );
		// With endCap 0 and the start cap unset, no head is produced and only the path is output.
		item.border.endCap = 0;
		ArrayList<LayoutItem> list = new ArrayList<>();
		new ItemProcessor( item, new Options( null, false, false, false ) ).process( list, item );
		assertEquals( 1, list.size() );
		// an arrow anchor at the start points back along the line
		item.border.cap = 0x14;
		list.clear();
		new ItemProcessor( item, new Options( null, false, false, false ) ).process( list, item );
		assertEquals( 2, list.size() );
		// Tip (0,0), with base points 6 along +x at y ±3, so the head points away from the line.
		assertArrayEquals( new float[] { 0, 0, 6, -3, 6, 3 }, head( list.get( 1 ) ), 1e-5f );
	}
}
