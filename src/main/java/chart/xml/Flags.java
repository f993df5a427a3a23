package chart.xml;

public final class Flags
{
	// Picture shapes (75, 201 and -2, as the renderers treat them) hold no text to bridge a link.
	public static boolean isExcludedShape(int shapeType)
	{
		return shapeType == 75 || shapeType == 201 || shapeType == -2;
	}
}
