package chart.xml;

import android.util.SparseArray;

// A trendline's settings in numbered slots (see DataSeriesReader).
public final class Trendline
{
	public ChartSeries series;
	public SparseArray<Object> props = new SparseArray<>();
	public ShapeProperties shapeProperties;

	public final ShapeProperties shapeProperties()
	{
		if (shapeProperties == null)
			shapeProperties = new ShapeProperties();
		return shapeProperties;
	}
}
