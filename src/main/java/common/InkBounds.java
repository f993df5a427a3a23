package common;

import geometry.PointMath;

// The box around all trace points; all zero while there are none.
public class InkBounds
{
	public float minX, minY, maxX, maxY;
	public boolean empty = true;

	public void visit(InkTrace trace)
	{
		for (int i = 0; i < trace.points.size; i++)
		{
			long point = trace.points.get(i);
			float x = Float.intBitsToFloat((int) point), y = PointMath.getY(point);
			if (empty || x < minX)
				minX = x;
			if (empty || y < minY)
				minY = y;
			if (empty || x > maxX)
				maxX = x;
			if (empty || y > maxY)
				maxY = y;
			empty = false;
		}
		for (InkTrace child : trace.traces)
			visit(child);
	}
}
