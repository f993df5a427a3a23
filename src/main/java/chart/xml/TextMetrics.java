package chart.xml;

import java.util.ArrayList;

// Sizes of a frame's labels in a font of the given height; a character is half as wide as high.
public class TextMetrics
{
	public ArrayList<String> labels;
	public float fontHeight;
	public boolean rightToLeft;

	public TextMetrics(ArrayList<String> labels, float fontHeight)
	{
		this.labels = labels;
		this.fontHeight = fontHeight;
	}

	public float width(String text)
	{
		return text.length() * fontHeight / 2f;
	}

	// the first (start) or last label's extent across (orientation 0) or along a side, packed with the font height
	public long measure(boolean start, int orientation)
	{
		String label = labels.isEmpty() ? "" : labels.get(start ? 0 : labels.size() - 1);
		return sizing.SizeMath.pack(orientation == 0 ? width(label) : fontHeight, fontHeight);
	}

	// at least one character of a label of this extent must fit
	public float minimumWidth(float extent)
	{
		return Math.min(extent, fontHeight / 2f);
	}

	public boolean isRightToLeft()
	{
		return rightToLeft;
	}
}
