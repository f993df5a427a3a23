package app.util;

import geometry.PointMath;

import java.util.ArrayList;

// A path made of figures.
public class PathData
{
	public ArrayList<PathMarker> figures = new ArrayList<>();

	// One closed figure round the rectangle.
	public static PathData ofRect( Rectangle r )
	{
		PathData path = new PathData();
		path.figures.add( PathMarker.fromPoints( new long[] { PointMath.pack( r.x, r.y ), PointMath.pack( r.right(), r.y ), PointMath.pack( r.right(), r.bottom() ), PointMath.pack( r.x, r.bottom() ) }, false, true ) );
		return path;
	}

	public void accept( PathVisitor visitor )
	{
		for( PathMarker figure : figures )
			figure.walk( visitor );
	}
}
