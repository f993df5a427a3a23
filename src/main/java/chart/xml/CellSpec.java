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

	// a copy whose formula can be replaced without touching this spec
	public CellSpec copy()
	{
		CellSpec spec = new CellSpec();
		spec.formula = formula.copy();
		spec.option = option;
		spec.range = range;
		spec.itemCount = itemCount;
		spec.mark = mark;
		return spec;
	}

	// the marker its points are drawn with
	public MarkStyle mark = new MarkStyle();

	public MarkStyle getMark()
	{
		return mark;
	}
}
