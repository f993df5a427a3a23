/*
 * Checks how ArcShape turns the ellipse inscribed in a Bounds into a PointBuffer of cubic
 * segments. A full ellipse gives four segments that close back on their start and whose midpoints
 * lie on the outline; a zero-width ellipse built with the arguments 0 and 90 collapses to one
 * straight segment.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import geometry.PointMath;
import org.junit.Test;

public class ArcShapeTest
{
	/**
	 * Takes x from the low 32 bits of a packed point, read as float bits.
	 */
	private static float x( long p )
	{
		return Float.intBitsToFloat( (int) p );
	}

	@Test
	public void ellipseBecomesCubicSegmentsOnItsOutline()
	{
		Bounds r = new Bounds();
		r.x = 10;
		r.y = 20;
		r.width = 8;
		r.height = 4;
		PointBuffer path = new ArcShape( r ).toPath();
		assertEquals( 4, path.getCount() );
		// The path starts at the right edge on the centre line: x = 10 + 8 = 18, y = 20 + 4 / 2 =
		// 22.
		assertEquals( 18f, x( path.getFirst( 0 ) ), 1e-5f );
		assertEquals( 22f, PointMath.getY( path.getFirst( 0 ) ), 1e-5f );
		assertEquals( path.getFirst( 0 ), path.getFourth( 3 ), 1e-5 );
		for( int i = 0; i < 4; i++ )
		{
			// the curve's midpoint lies on the ellipse
			float mx = ( x( path.getFirst( i ) ) + 3 * x( path.getSecond( i ) ) + 3 * x( path.getThird( i ) ) + x( path.getFourth( i ) ) ) / 8;
			// Both coordinates use the cubic Bezier value at t = 0.5, which is (P0 + 3 P1 + 3 P2 +
			// P3) / 8.
			float my = ( PointMath.getY( path.getFirst( i ) ) + 3 * PointMath.getY( path.getSecond( i ) ) + 3 * PointMath.getY( path.getThird( i ) ) + PointMath.getY( path.getFourth( i ) ) ) / 8;
			// Centre (14, 22) and semi-axes 4 and 2 normalise the midpoint, so a point on the
			// ellipse gives 1; 5e-3 allows for the cubic only approximating the arc.
			double dx = ( mx - 14 ) / 4, dy = ( my - 22 ) / 2;
			assertEquals( 1.0, dx * dx + dy * dy, 5e-3 );
		}
	}

	@Test
	public void flatEllipseIsOneStraightSegment()
	{
		Bounds r = new Bounds();
		r.x = 1;
		r.y = 2;
		r.width = 0;
		r.height = 5;
		PointBuffer path = new ArcShape( r, 0, 90 ).toPath();
		assertEquals( 1, path.getCount() );
		// The straight segment runs down the zero-width box from its top (1, 2) to its bottom (1,
		// 2 + 5 = 7).
		assertEquals( PointMath.pack( 1, 2 ), path.getSecond( 0 ) );
		assertEquals( PointMath.pack( 1, 7 ), path.getFourth( 0 ) );
	}
}
