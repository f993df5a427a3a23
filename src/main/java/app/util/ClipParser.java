/*
 * Collects every point of a clip path's figures and hands them to a bounds helper, which returns
 * the box around them.
 */
package app.util;

import app.font.FontUtils;

public final class ClipParser
{
	// The bounds of the clip path's points.
	public static Rectangle parse(PathData clip)
	{
		LongList points = new LongList();
		for(PathMarker figure : clip.figures)
		{
			for(Object segment : figure.segments)
			{
				// All four points of a curve are added, control points included, so the box can be
				// larger than the curve itself.
				if(segment instanceof CurveSegment)
				{
					CurveSegment c = (CurveSegment) segment;
					points.add(c.start);
					points.add(c.control1);
					points.add(c.control2);
					points.add(c.end);
				}
				else
				{
					LongList line = ((PolylineSegment) segment).points;
					for(int i = 0; i < line.size; i++)
						points.add(line.get(i));
				}
			}
		}
		return FontUtils.computeBounds(points, null);
	}
}
