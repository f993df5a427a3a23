package chart.xml;

// A part placed by hand: fractions of the page; a right or bottom mode 0 means an edge, 1 (the default) a size.
public class ManualLayout
{
	public double left = Double.NaN;
	public double top = Double.NaN;
	public double right = Double.NaN;
	public double bottom = Double.NaN;
	public int rightMode = 1;
	public int bottomMode = 1;

	public boolean isEmpty()
	{
		return !hasLeft() && !hasTop() && !hasRight() && !hasBottom();
	}

	public boolean hasLeft()
	{
		return !Double.isNaN(left);
	}

	public boolean hasTop()
	{
		return !Double.isNaN(top);
	}

	public boolean hasRight()
	{
		return !Double.isNaN(right);
	}

	public boolean hasBottom()
	{
		return !Double.isNaN(bottom);
	}
}
