package chart.xml;

import app.util.ItemList;

// A series as drawn: its group, format (slot 5 its shape format), values, points and marker symbol (0 none).
public class DataRow
{
	public Range owner;
	public DataPoint format;
	public RowData data = new RowData();
	public ItemList<PointValue> points = new ItemList<>();
	public int style;
	public boolean options;
	public int level;

	public int getLevel()
	{
		return level;
	}

	public DataPoint getFormat()
	{
		return format;
	}

	public PointValue getPoint(int i)
	{
		return points.get(i);
	}

	public RowData getData()
	{
		return data;
	}

	// the values and the categories as read, for matching points by category
	public PointSeries valueTable;
	public PointSeries categories;

	public PointSeries getValueTable()
	{
		return valueTable;
	}

	public PointSeries getPoints()
	{
		return categories;
	}

	public int getPointCount()
	{
		return points.getCount();
	}

	// the series' shape format (slot 5) in its group, as point i is drawn with it
	public CellSpec getFormat(int i)
	{
		CellSpec spec = new CellSpec();
		spec.formula = (FormulaNode) format.props.get(5);
		spec.range = owner;
		return spec;
	}
}
