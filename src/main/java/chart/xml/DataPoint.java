package chart.xml;

import android.util.SparseArray;

// Settings of one data point (or a series' defaults) in numbered slots; or, as drawn, a point's value
// at its index (NumericPoint kind 1, LabeledPoint kind 2).
public class DataPoint
{
	public int index;
	public int kind;

	public SeriesContainer parent;
	public SparseArray<Object> props = new SparseArray<>();

	public DataPoint(SeriesContainer parent)
	{
		this.parent = parent;
	}

	public DataPoint(int index, int kind)
	{
		this.index = index;
		this.kind = kind;
	}

	public double toDouble()
	{
		return Double.NaN;
	}

	public float toFloat()
	{
		return (float) toDouble();
	}

	public static boolean isMissing(DataPoint point)
	{
		return point == null || Double.isNaN(point.toDouble());
	}
}
