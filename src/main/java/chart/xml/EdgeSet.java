package chart.xml;

// The position edges of an element and its offset from a reference.
public class EdgeSet
{
	public LengthProperty top = new LengthProperty(), left = new LengthProperty(), bottom = new LengthProperty(), right = new LengthProperty(), offset = new LengthProperty();

	public LengthProperty getTop()
	{
		return top;
	}

	public LengthProperty getLeft()
	{
		return left;
	}

	public LengthProperty getBottom()
	{
		return bottom;
	}

	public LengthProperty getRight()
	{
		return right;
	}

	public LengthProperty getOffset()
	{
		return offset;
	}
}
