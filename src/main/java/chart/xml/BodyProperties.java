package chart.xml;

/**
 * How a text body sits in its shape (bodyPr): rotation, wrapping, anchor and insets in EMUs.
 */
public class BodyProperties
{
	public int rotation;
	public String wrap = "square";
	public String anchor = "t";
	public double leftInset = 91440;
	public double topInset = 45720;
	public double rightInset = 91440;
	public double bottomInset = 45720;

	// shrink the text to fit the shape; null: keep its size
	public AutoFit autoFit;

	// text direction (0 and 4 horizontal; 1, 3 and 5 vertical) and alignment across it
	public int direction;
	public int alignment;

	public int getDirection()
	{
		return direction;
	}

	public int getWritingMode()
	{
		return direction;
	}

	public int getAlignment()
	{
		return alignment;
	}
}
