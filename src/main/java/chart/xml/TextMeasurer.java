package chart.xml;

import android.graphics.Paint;

// The measured box of a part's text, and a measure for other text in its font.
public class TextMeasurer
{
	public float width;
	public float height;
	public float left;
	public float top;
	public Paint paint;

	public float measureText(String s)
	{
		return paint.measureText(s);
	}

	public float getHeight()
	{
		return height;
	}

	public float getLeft()
	{
		return left;
	}

	public float getTop()
	{
		return top;
	}

	// the length of the text along its line
	public float getExtent()
	{
		return width;
	}
}
