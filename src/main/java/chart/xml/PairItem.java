package chart.xml;

// An item of two cell formats: the primary (the labels) and the secondary (the values) its connectors join.
public class PairItem extends SectionItem
{
	public CellFormat primary;
	public CellFormat secondary;

	public PairItem(CellFormat primary, CellFormat secondary)
	{
		this.primary = primary;
		this.secondary = secondary;
	}

	public CellFormat primary()
	{
		return primary;
	}

	public CellFormat secondary()
	{
		return secondary;
	}
}
