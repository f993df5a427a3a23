package app.util;

// A path made of figures.
public class PathData extends PathGeometry
{
	public int getFigureCount()
	{
		return figures.size();
	}

	// One closed figure round the rectangle.
	public static PathData ofRect( Rectangle r )
	{
		PathData path = new PathData();
		path.figures.add( PathMarker.fromRectangle( r ) );
		return path;
	}

	public void accept( PathVisitor visitor )
	{
		for( PathMarker figure : figures )
			figure.walk( visitor );
	}

	@Override
	public PathData copy()
	{
		return (PathData) super.copy();
	}

	// The geometry as a path: itself, or a path of its figures.
	public static PathData of( PathGeometry geometry )
	{
		if( geometry == null || geometry instanceof PathData )
			return (PathData) geometry;
		PathData path = new PathData();
		path.figures = geometry.figures;
		return path;
	}

	// true when one of the figures is closed (it has an inside to fill)
	public boolean hasClosedFigure()
	{
		for( PathMarker figure : figures )
			if( figure.closed )
				return true;
		return false;
	}
}
