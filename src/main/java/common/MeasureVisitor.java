/*
 * beginPath clears the start flag; polyline points and curve starts go through lineTo, which
 * measures from the current point, and closePath adds the line back to first.
 */
package common;

import app.util.CurveSegment;
import app.util.PathMarker;
import app.util.PathVisitor;
import app.util.PolylineSegment;

/**
 * Feeds the segments of a figure to a measure; segments join, and a closed figure returns to its
 * first point.
 */
public class MeasureVisitor implements PathVisitor
{
	public Measure measure;
	public long first, current;
	public boolean started;

	public MeasureVisitor(Measure measure)
	{
		this.measure = measure;
	}

	public void lineTo(long p)
	{
		// A figure's first point only records where it began; nothing is measured until a second
		// point.
		if (started)
			measure.addLine(current, p);
		else
			first = p;
		started = true;
		current = p;
	}

	@Override
	public boolean beginPath(PathMarker figure)
	{
		started = false;
		return true;
	}

	@Override
	public boolean applyPoints(PolylineSegment segment)
	{
		for (int i = 0; i < segment.points.size; i++)
			lineTo(segment.points.get(i));
		return true;
	}

	@Override
	public boolean addPathPoint(CurveSegment segment)
	{
		// Joins the previous point to the curve start, then gives the whole curve to the measure.
		lineTo(segment.start);
		measure.addCurve(segment.start, segment.control1, segment.control2, segment.end);
		current = segment.end;
		return true;
	}

	@Override
	public boolean closePath(PathMarker figure)
	{
		// A closed figure with no points adds nothing.
		if (figure.closed && started)
			lineTo(first);
		return true;
	}
}
