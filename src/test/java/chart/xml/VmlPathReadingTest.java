/*
 * Tests how PathReader turns VML path commands into figure segments. ContentWrapper consumes
 * points from the reader's buffer, returns the next unread index and appends polylines, cubic
 * curves or box arcs to the current PathMarker. Points flagged as references take their value from
 * the mapper's formulas, and every point is scaled by the mapper before it is stored.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.CurveSegment;
import app.util.PathMarker;
import app.util.PolylineSegment;
import geometry.PointMath;
import org.junit.Test;

public class VmlPathReadingTest
{
	/**
	 * A point flag pair with neither flag set, so the coordinates are used as given.
	 */
	static final PointFlags PLAIN = new PointFlags(false, false);

	/**
	 * Injects the points and flags straight into the reader's buffer, skipping path-string
	 * parsing.
	 */
	static PathReader reader(long[] points, PointFlags[] flags)
	{
		PathReader reader = new PathReader();
		reader.buffer.points = points;
		reader.buffer.flags = flags;
		return reader;
	}

	/**
	 * x is decoded from the low 32 bits as float bits; y goes through PointMath.getY.
	 */
	static void assertPoint(float x, float y, long point)
	{
		assertEquals(x, Float.intBitsToFloat((int) point), 1e-3f);
		assertEquals(y, PointMath.getY(point), 1e-3f);
	}

	// "m0,0 l1,2 c3,4 5,6 @1,8 x": a line from the current point, a curve on from its end, the
	// figure closed; an "@1" coordinate takes formula 1, every point is scaled into the shape.
	@Test
	public void linesAndCurvesBecomeSegmentsOfTheFigure()
	{
		PathReader reader = reader(new long[] {PointMath.pack(1, 2), PointMath.pack(3, 4), PointMath.pack(5, 6), PointMath.pack(1, 8)},
				new PointFlags[] {PLAIN, PLAIN, PLAIN, new PointFlags(true, false)});
		// Formula 1 is 9, so the flagged x of the last point becomes 9 × 2 = 18 after scaling.
		reader.mapper.formulas = new float[] {0f, 9f};
		reader.mapper.scaleX = 2f;
		// Starts the line at the current point 0,0, which gives it two points.
		reader.includeCurrent = true;
		ContentWrapper wrapper = new ContentWrapper(reader);

		assertEquals(1, wrapper.readPolyline(new PathSegment(5, 1), 0));
		// The line consumed one point and the curve takes three more, so the next index is 4.
		assertEquals(4, wrapper.readCubics(new PathSegment(6, 1), 1));
		wrapper.markDirty();

		PathMarker figure = reader.getFigure();
		assertTrue(figure.closed);
		assertEquals(2, figure.segments.size());
		PolylineSegment line = (PolylineSegment) figure.segments.get(0);
		assertEquals(2, line.points.size);
		assertPoint(0, 0, line.points.get(0));
		// (1,2) with x doubled becomes (2,2).
		assertPoint(2, 2, line.points.get(1));
		CurveSegment curve = (CurveSegment) figure.segments.get(1);
		assertPoint(2, 2, curve.start);
		// (3,4) and (5,6) with x doubled become (6,4) and (10,6).
		assertPoint(6, 4, curve.control1);
		assertPoint(10, 6, curve.control2);
		assertPoint(18, 8, curve.end);
	}

	// "wa" (clockwise box arc): box 0,0-10,10 from its right middle round to its top middle.
	@Test
	public void boxArcRunsFromStartToEndPoint()
	{
		PathReader reader = reader(new long[] {PointMath.pack(0, 0), PointMath.pack(10, 10), PointMath.pack(10, 5), PointMath.pack(5, 0)},
				new PointFlags[] {PLAIN, PLAIN, PLAIN, PLAIN});
		// The bounding box and the start and end points use four points.
		assertEquals(4, new ContentWrapper(reader).readBoxArcs(new PathSegment(15, 4), 0, true, false));

		PathMarker figure = reader.getFigure();
		CurveSegment first = (CurveSegment) figure.segments.get(0);
		CurveSegment last = (CurveSegment) figure.segments.get(figure.segments.size() - 1);
		// The arc begins at the start point (10,5) and ends at the end point (5,0).
		assertPoint(10, 5, first.start);
		assertPoint(5, 0, last.end);
	}
}
