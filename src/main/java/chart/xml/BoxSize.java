package chart.xml;

// The size of a laid-out text box.
public class BoxSize
{
	public float width;
	public float height;

	// height's float bits low, width's high
	public long packed()
	{
		return sizing.SizeMath.pack(height, width);
	}
}
