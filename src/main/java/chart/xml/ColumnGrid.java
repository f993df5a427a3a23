package chart.xml;

// The text columns of a cell or section: the width of each.
public class ColumnGrid
{
	public int[] columns = { 0 };
}
