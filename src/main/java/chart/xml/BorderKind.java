package chart.xml;

// Kinds of borders the layout draws itself.
public final class BorderKind
{
	// round a highlighted group
	public static final int HIGHLIGHT = 1;
}
