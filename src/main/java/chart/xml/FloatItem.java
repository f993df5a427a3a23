package chart.xml;

import app.util.Range;

// A float on the page: its frame, the wrap margin around it and how far it is shifted down.
public class FloatItem
{
	public FloatFrame frame;
	public int margin;
	public int shift;

	public FloatFrame getFrame()
	{
		return frame;
	}

	// The frame, grown by the wrap margin on every side when withMargin is set.
	public FloatFrame getBounds(boolean withMargin)
	{
		if (!withMargin)
			return frame;
		Range r = frame.range;
		return new FloatFrame(new Range(r.x - margin, r.y - margin, r.width + 2 * margin, r.height + 2 * margin));
	}

	public void resetShift()
	{
		shift = 0;
	}
}
