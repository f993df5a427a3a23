package app.util;

import java.util.ArrayList;

// A figure of a path: its segments, PolylineSegment or CurveSegment, and whether it is closed.
public class PathMarker
{
	public ArrayList<Object> segments = new ArrayList<>();
	public boolean closed;
}
