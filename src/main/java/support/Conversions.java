package support;

import app.util.Rectangle;

public final class Conversions
{
	// Points (1/72 in) to XPS units (1/96 in).
	public static double toXpsUnits( float points )
	{
		return points * 96.0 / 72.0;
	}

	public static String lineCap( int cap )
	{
		switch( cap )
		{
			case 1:
				return "Round";
			case 2:
				return "Square";
			case 3:
				return "Triangle";
			default:
				return "Flat";
		}
	}

	// A rectangle with an area.
	public static boolean isSet( Rectangle rect )
	{
		return rect != null && rect.width > 0 && rect.height > 0;
	}
}
