package chart.xml;

// Table layout figures.
public final class TableLayoutUtils
{
	// the heading rows the row's table repeats on each page
	public static int getRepeatCount(TableRowLayout row)
	{
		return row.getOwnerTable().repeatCount;
	}
}
