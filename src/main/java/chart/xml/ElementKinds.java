package chart.xml;

// Groups of element kinds.
public final class ElementKinds
{
	// the kinds of runs that carry text (as LayoutCalculator counts content)
	public static boolean isText(int kind)
	{
		switch (kind)
		{
			case 9216:
			case 9217:
			case 9238:
			case 9244:
			case 9245:
			case 9747:
			case 11284:
			case 11285:
				return true;
			default:
				return false;
		}
	}

	// the kinds of drawing elements that hold their own content: the same kinds as ElementTypes.isMarkerType
	public static boolean isContainer(int kind)
	{
		return ElementTypes.isMarkerType(kind);
	}
}
