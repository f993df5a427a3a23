package chart.xml;

import android.util.SparseArray;

// Binning in slots: 0 bin size, 1 bin count, 2 closed side, 3 underflow, 4 overflow.
public final class Binning extends SparseArray<Object>
{
	public Binning()
	{
		set(3, new ValueSlot());
		set(4, new ValueSlot());
	}
}
