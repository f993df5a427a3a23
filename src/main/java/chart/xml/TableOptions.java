package chart.xml;

// Table look options.
public class TableOptions
{
	public boolean bandRows;
}
