package chart.xml;

import app.util.IntMap;

// A surface chart's band formats by index.
public final class BandFormats
{
	public IntMap<BandFormat> formats = new IntMap<>();
}
