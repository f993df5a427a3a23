package app.util;

import chart.xml.ColorEntry;

// hmtx (kind 16) or vmtx (kind 1): the full metrics in items (Metric[]), the side bearings of the glyphs past
// them in extras (short[]). COLR (kind 0): base glyphs in items (Rect[]), layers in extras (ColorEntry[]).
public final class MetricsTable
{
	public final int kind;
	public Object items;
	public Object extras;

	public MetricsTable(DataReader r, int metricsCount, int glyphsCount, int kind)
	{
		this.kind = kind;
		Metric[] metrics = new Metric[metricsCount];
		for (int i = 0; i < metricsCount; i++)
			metrics[i] = new Metric(r.readShort() & 0xffff, r.readShort(), 0);
		short[] bearings = new short[Math.max(0, glyphsCount - metricsCount)];
		for (int i = 0; i < bearings.length; i++)
			bearings[i] = r.readShort();
		items = metrics;
		extras = bearings;
	}

	public MetricsTable(DataReader r)
	{
		this.kind = 0;
		long start = r.reader.source.getPosition();
		r.readShort(); // version
		int baseCount = r.readShort() & 0xffff;
		long baseOffset = r.readInt() & 0xffffffffL;
		long layerOffset = r.readInt() & 0xffffffffL;
		int layerCount = r.readShort() & 0xffff;
		Rect[] bases = new Rect[baseCount];
		r.reader.source.seek(start + baseOffset);
		for (int i = 0; i < baseCount; i++)
			bases[i] = new Rect(r.readShort() & 0xffff, r.readShort() & 0xffff, r.readShort() & 0xffff, 0);
		ColorEntry[] layers = new ColorEntry[layerCount];
		r.reader.source.seek(start + layerOffset);
		for (int i = 0; i < layerCount; i++)
		{
			layers[i] = new ColorEntry();
			layers[i].value = r.readShort() & 0xffff;
			layers[i].paletteIndex = r.readShort() & 0xffff;
		}
		items = bases;
		extras = layers;
	}

	// Glyphs past the full metrics take the last advance and their own side bearing.
	public Metric getMetric(int glyphId)
	{
		Metric[] metrics = (Metric[]) items;
		if (glyphId < metrics.length)
			return metrics[glyphId];
		return new Metric(metrics[metrics.length - 1].advance, ((short[]) extras)[glyphId - metrics.length], 0);
	}
}
