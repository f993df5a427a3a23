package chart.xml;

// Text columns: their count, the widths given for them and the spacing between them.
public class Columns
{
	public int count = 1;
	public float[] widths = new float[1];
	public float spacing = 1f;

	public int count()
	{
		return count;
	}

	public float[] widths()
	{
		return widths;
	}

	public float spacing()
	{
		return spacing;
	}
}
