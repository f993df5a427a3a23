package chart.xml;

// A table's layout settings: layout mode (0 auto, 1 one row at a time), fixed row heights, how
// text wraps round it (3 around), and how many heading rows repeat on each page.
public class TableFormat extends TableInfo
{
	public int layoutMode;
	public boolean fixed;
	public int wrapMode;
	public int repeatCount;

	public boolean isFixed()
	{
		return fixed;
	}

	public int getWrapMode()
	{
		return wrapMode;
	}

	// it has heading rows that repeat on each page
	public boolean isHeaderRow()
	{
		return repeatCount > 0;
	}
}
