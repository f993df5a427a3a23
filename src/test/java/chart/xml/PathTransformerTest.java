/*
 * Runs PathTransformer.buildShapes with a subclass that shifts each packed point 5 along x, on a
 * 10 by 10 rectangle item that also holds a straight cubic curve, and checks the rebuilt item, its
 * moved points and the lengths measured for the source paths passed in.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.util.CurveSegment;
import app.util.LayoutItem;
import app.util.Outlines;
import app.util.PartBorder;
import app.util.PartList;
import app.util.PathMarker;
import app.util.PolylineSegment;
import app.util.Rectangle;
import geometry.PointMath;
import org.junit.Test;

public class PathTransformerTest
{
	/**
	 * Takes the low 32 bits of a packed point as float bits, which is where this test reads the x
	 * coordinate.
	 */
	private static float x(long p)
	{
		return Float.intBitsToFloat((int) p);
	}

	@Test
	public void rebuildsEachItemWithMovedPointsAndMeasuresTheSourcePaths()
	{
		// Moves every point 5 to the right.
		PathTransformer shift = new PathTransformer()
		{
			@Override
			public long transformCoordinate(long p)
			{
				return PointMath.pack(x(p) + 5, PointMath.getY(p));
			}
		};
		LayoutItem item = new LayoutItem(Outlines.fromRect(new Rectangle(0, 0, 10, 10)));
		item.border = new PartBorder(app.util.ColorValue.DEFAULT, 1);
		PathMarker curve = new PathMarker();
		curve.segments.add(new CurveSegment(PointMath.pack(0, 0), PointMath.pack(1, 0), PointMath.pack(2, 0), PointMath.pack(3, 0)));
		item.outline.figures.add(curve);
		PartList group = new PartList();
		group.add(item);

		LayoutItem[] out = shift.buildShapes(group, Rectangle.EMPTY, new PathMarker[] {item.outline.figures.get(0), curve}, false);

		assertEquals(1, out.length);
		assertSame(item.border, out[0].border);
		assertEquals(2, out[0].outline.figures.size());
		PathMarker square = out[0].outline.figures.get(0);
		assertTrue(square.closed);
		PolylineSegment line = (PolylineSegment) square.segments.get(0);
		assertEquals(4, line.points.size);
		// The corner that began at x 10 now sits at 15, while y values are left as they were.
		assertEquals(15f, x(line.points.get(1)), 0f);
		assertEquals(10f, PointMath.getY(line.points.get(2)), 0f);
		CurveSegment moved = (CurveSegment) out[0].outline.figures.get(1).segments.get(0);
		// Control point 1 and the end were at x 1 and 3, so they are 6 and 8 after the shift.
		assertEquals(6f, x(moved.control1), 0f);
		assertEquals(8f, x(moved.end), 0f);
		// The closed square runs 40 around; the straight curve 3.
		assertEquals(40f, shift.lengths[0], 1e-4f);
		assertEquals(3f, shift.lengths[1], 1e-4f);
	}
}
