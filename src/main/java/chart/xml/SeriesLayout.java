package chart.xml;

import android.util.SparseArray;

// Layout properties of a series in numbered slots (see DataSeriesReader.parseSeriesLayout).
public final class SeriesLayout extends SparseArray<Object>
{
}
