package chart.xml;

// Element type tests of a line's elements.
public final class ElementTypes
{
	// The flagged marks and breaks a line can end on.
	public static boolean isMarkerType(int type)
	{
		switch (type)
		{
			case 21513: case 21514: case 21515: case 21537: case 21577: case 21586: case 21595: case 21639:
			case 21779: case 21788: case 21857: case 21858: case 21859: case 21860: case 21861:
				return true;
			default:
				return false;
		}
	}
}
