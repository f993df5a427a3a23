package chart.xml;

// Border sizes of laid-out rows.
public final class BorderUtils
{
	// the width (twips) of the row's top or bottom border; 0 when it shows none
	public static int getBorderWidth(TableRowLayout row, boolean top)
	{
		Border border = top ? row.borders.getTop() : row.borders.getBottom();
		return border.isVisible() ? border.getWidth() : 0;
	}
}
