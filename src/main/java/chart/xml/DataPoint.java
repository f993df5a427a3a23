package chart.xml;

import android.util.SparseArray;

// Settings of one data point (or a series' defaults) in numbered slots.
public final class DataPoint
{
	public SeriesContainer parent;
	public SparseArray<Object> props = new SparseArray<>();

	public DataPoint(SeriesContainer parent)
	{
		this.parent = parent;
	}
}
