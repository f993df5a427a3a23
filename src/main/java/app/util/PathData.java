package app.util;

import java.util.ArrayList;

// A path made of figures.
public class PathData
{
	public ArrayList<PathMarker> figures = new ArrayList<>();

	public void accept( PathVisitor visitor )
	{
		for( PathMarker figure : figures )
		{
			if( !visitor.beginPath( figure ) )
				continue;
			for( Object segment : figure.segments )
			{
				boolean more = segment instanceof CurveSegment
					? visitor.addPathPoint( (CurveSegment) segment )
					: visitor.applyPoints( (PolylineSegment) segment );
				if( !more )
					break;
			}
			visitor.closePath( figure );
		}
	}
}
