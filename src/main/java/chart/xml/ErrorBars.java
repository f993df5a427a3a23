package chart.xml;

import app.util.ItemList;

public final class ErrorBars
{
	public ChartSeries series;
	public int type;
	public int direction;
	public int valueType;
	public boolean noEndCap;
	public double value;
	public DataSource plus;
	public DataSource minus;
	public ShapeProperties shapeProperties;
	public ItemList<Extension> extensions;

	public final DataSource plusData()
	{
		if (plus == null)
			plus = new DataSource();
		return plus;
	}

	public final DataSource minusData()
	{
		if (minus == null)
			minus = new DataSource();
		return minus;
	}

	public final ShapeProperties shapeProperties()
	{
		if (shapeProperties == null)
			shapeProperties = new ShapeProperties();
		return shapeProperties;
	}
}
