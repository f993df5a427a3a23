package chart.xml;

import app.util.PathData;
import app.util.PathMarker;
import app.util.PointBuffer;

// State of reading a VML path into figures: the parsed points with their flags, the current point
// and the segment being extended.
public class PathReader
{
	public PathData path = new PathData();
	public PointBuffer buffer = new PointBuffer();
	public PointMapper mapper = new PointMapper();
	// reference kinds of the current point when it is taken up again
	public PointFlags settings = new PointFlags(false, false);
	public long currentPoint;
	public PointFlags currentFlags = new PointFlags(false, false);
	public Object currentSegment;
	// whether a new polyline starts at the current point
	public boolean includeCurrent;

	// The figure being read; the first one is opened on demand.
	public PathMarker getFigure()
	{
		if (path.figures.isEmpty())
			path.figures.add(new PathMarker());
		return path.figures.get(path.figures.size() - 1);
	}
}
