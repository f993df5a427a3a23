package chart.xml;

import android.util.SparseArray;

// A chart group's settings in numbered slots. The line formats (4, 6, 8), band formats (34) and
// bar direction (15, column) are there from the start.
public final class ChartProperties extends SparseArray<Object>
{
	public ChartProperties()
	{
		put(4, new ShapeProperties());
		put(6, new ShapeProperties());
		put(8, new ShapeProperties());
		put(15, 1);
		put(34, new BandFormats());
	}
}
