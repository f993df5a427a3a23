package chart.xml;

// What a laid-out row knows of its table.
public class RowInfo
{
	public TableInfo table;

	public RowInfo(TableInfo table)
	{
		this.table = table;
	}
}
