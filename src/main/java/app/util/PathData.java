package app.util;

import java.util.ArrayList;

// A path made of figures.
public class PathData
{
	public ArrayList<PathMarker> figures = new ArrayList<>();

	public void accept( PathVisitor visitor )
	{
		for( PathMarker figure : figures )
			figure.walk( visitor );
	}
}
