/*
 * PointBuffer stores packed points in entries of three or four values. Arc length is measured over
 * its quadratic segments, and entries are placed by set, append and copy.
 */
package app.util;

import static geometry.PointMath.pack;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PointBufferTest
{
	@Test
	public void arcLengthOfQuadraticSegments()
	{
		PointBuffer curve = new PointBuffer();
		curve.setTriple( 0, pack( 0, 0 ), pack( 1, 2 ), pack( 2, 0 ) );
		// The control point (1, 2) bends the curve, so its length of about 2.9579 is more than the
		// chord of 2 between the end points.
		assertEquals( 2.9578857f, curve.arcLength(), 1e-4f );
		// a straight segment is measured by its chord
		PointBuffer line = new PointBuffer();
		line.setTriple( 0, pack( 0, 0 ), pack( 1, 1 ), pack( 2, 2 ) );
		line.setTriple( 1, pack( 2, 2 ), pack( 2, 3 ), pack( 2, 4 ) );
		// The first segment runs from (0, 0) to (2, 2), length sqrt 8; the second runs from (2, 2)
		// to (2, 4), length 2.
		assertEquals( Math.sqrt( 8 ) + 2, line.arcLength(), 1e-5 );
	}

	@Test
	public void entriesAppendAtCountAndOverwriteBelow()
	{
		PointBuffer b = new PointBuffer();
		b.setTriple( 0, 1, 2, 3 );
		b.setTriple( 0, 4, 5, 6 );
		assertEquals( 1, b.getCount() );
		b.setFourth( 0, 9 );
		assertEquals( 9, b.getThird( 0 ) );
		PointBuffer quads = new PointBuffer( 1 );
		quads.appendQuad( 1, 2, 3, 4 );
		quads.appendQuad( 5, 6, 7, 8 );
		assertEquals( 8, quads.getFourth( 1 ) );
		// Entry 1 of quads is (5, 6, 7, 8). Copying it into b, whose count is 1, places it at
		// index 1, where its third value 7 is read back.
		b.copyFrom( quads, 1 );
		assertEquals( 7, b.getThird( 1 ) );
	}
}
