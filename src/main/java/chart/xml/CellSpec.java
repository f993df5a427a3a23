package chart.xml;

// What a point is drawn with: its shape format, value mapping, group and the number of points.
public class CellSpec
{
	public FormulaNode formula;
	public ValueOpt option;
	public Range range;
	public int itemCount;

	public FormulaNode getFormula()
	{
		return formula;
	}

	public ValueOpt getOption()
	{
		return option;
	}

	public int getItemCount()
	{
		return itemCount;
	}
}
