package chart.xml;

// A shape format: its line, its fill and its effects.
public class FormulaNode
{
	public CellRecord record;
	public Drawable drawable;
	public Series series;

	public boolean isEmpty()
	{
		return record == null && drawable == null && (series == null || series.isEmpty());
	}

	public CellRecord getRecord()
	{
		return record;
	}

	public Drawable getDrawable()
	{
		return drawable;
	}

	// a copy whose line record can be replaced without touching this node
	public FormulaNode copy()
	{
		FormulaNode node = new FormulaNode();
		node.record = record;
		node.drawable = drawable;
		node.series = series;
		return node;
	}
}
