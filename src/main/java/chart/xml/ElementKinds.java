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

	// the kinds of drawing elements that hold their own content (LayoutCalculator's shape kinds)
	public static boolean isContainer(int kind)
	{
		switch (kind)
		{
			case 21513:
			case 21514:
			case 21515:
			case 21537:
			case 21577:
			case 21586:
			case 21595:
			case 21639:
			case 21779:
			case 21788:
			case 21857:
			case 21858:
			case 21859:
			case 21860:
			case 21861:
				return true;
			default:
				return false;
		}
	}
}
