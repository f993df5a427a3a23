package chart.xml;

// A data marker: properties (0 symbol: 1 square, 2 diamond, 3 triangle, 8 circle; 1 size in
// points) and its fill and line.
public class MarkStyle
{
	public ValueStoreImpl properties = new ValueStoreImpl();
	public FormulaNode formula = new FormulaNode();

	public FormulaNode getFormula()
	{
		return formula;
	}

	// a copy whose line can be replaced without touching this marker
	public MarkStyle copy()
	{
		MarkStyle mark = new MarkStyle();
		mark.properties = properties.copy();
		mark.formula = formula.copy();
		return mark;
	}
}
