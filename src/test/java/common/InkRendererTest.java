/*
 * Tests that InkRenderer draws each trace as a stroked polyline, with points and brush width
 * passed through the renderer's matrix. Nested trace groups become nested Group shapes in the
 * result.
 */
package common;

import static org.junit.Assert.assertEquals;

import app.util.PolylineSegment;
import geometry.PointMath;
import org.junit.Test;

public class InkRendererTest
{
	@Test
	public void tracesBecomeStrokedPolylinesThroughTheTransform()
	{
		InkDocument ink = new InkDocument(2);
		InkTrace trace = new InkTrace();
		TraceReader.readPoints("10 20, '5 '0, 5 5", trace.points);
		trace.brush = new Brush();
		trace.brush.width = 2;
		// A brush of 2 mm, which is 200 himetric, doubled by the scale gives the 400 stroke width.
		trace.brush.widthUnits = 3; // mm: 200 himetric
		InkTrace group = new InkTrace();
		group.traces.add(trace);
		ink.traces.add(group);
		Matrix m = new Matrix();
		m.scale(2, 2);
		// The translation applies before the scale, so each point maps to (p − (10,20)) × 2.
		m.translate(-10, -20);
		InkRenderer renderer = new InkRenderer(new InkGroup(), m);
		ink.accept(renderer);

		// The outer trace group and its inner trace each add a Group level.
		Group nested = (Group) ((Group) renderer.result).getChild(0);
		PathShape shape = (PathShape) nested.getChild(0);
		PolylineSegment line = (PolylineSegment) shape.outline.figures.get(0).segments.get(0);
		assertEquals(3, line.points.size);
		// (10,20) (15,20) (20,25): moved to the origin, then doubled
		assertEquals(PointMath.pack(0, 0), line.points.get(0));
		assertEquals(PointMath.pack(10, 0), line.points.get(1));
		assertEquals(PointMath.pack(20, 10), line.points.get(2));
		assertEquals(400f, shape.stroke.width, 0.01f);
	}
}
