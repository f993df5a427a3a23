package chart.xml;

// The metrics of a math font of a size, in points.
public class LayoutFont
{
	public float size;
	// the scale of scripts and nested fractions
	public float scriptScale = 0.7f;

	public float getDescent()
	{
		return size * 0.22f;
	}

	// height of the math axis (the fraction bar) above the baseline
	public float getAxis()
	{
		return size * 0.25f;
	}

	public float getLineHeight()
	{
		return size * 1.2f;
	}
}
