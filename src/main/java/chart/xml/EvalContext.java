package chart.xml;

import app.util.ColorValue;
import app.util.PartBorder;
import app.util.RectFactory;

// What the formats of a chart's points are evaluated against; per-index values wrap around.
public class EvalContext
{
	public LayoutContext parent;
	public LayoutSpec layout;
	public RectFactory rectFactory;
	public FormulaNode legend;
	public ShapeCtx shapeContext = new ShapeCtx();
	public PartBorder[] defaultBorders = new PartBorder[0];
	// the lines a point's line inherits from
	public CellRecord[] records = new CellRecord[0];
	public ColorValue[] fillSources = new ColorValue[0];
	public ColorValue[] partSources = new ColorValue[0];

	public ShapeCtx getShapeContext()
	{
		return shapeContext;
	}

	public FormulaNode getLegend()
	{
		return legend;
	}

	public PartBorder getDefaultBorder(int i)
	{
		return at(defaultBorders, i);
	}

	public CellRecord getRecord(int i)
	{
		return at(records, i);
	}

	public ColorValue getFillSource(int i)
	{
		return at(fillSources, i);
	}

	public ColorValue getPartSource(int i)
	{
		return at(partSources, i);
	}

	public static <T> T at(T[] values, int i)
	{
		return values.length == 0 ? null : values[i % values.length];
	}

	// Makes this the context the painter's formats are evaluated against, over the plot's bounds.
	public void prepare(RenderContext plot, LayoutContext layoutCtx)
	{
		parent = layoutCtx;
		if (layout == null)
			layout = new LayoutSpec();
		shapeContext.bounds = plot.bounds;
		layoutCtx.options = () -> this;
	}
}
