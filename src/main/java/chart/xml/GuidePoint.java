package chart.xml;

// A point of a shape's geometry, each coordinate a number or a guide reference.
public class GuidePoint
{
	public Operand x, y;

	public GuidePoint(Operand x, Operand y)
	{
		this.x = x;
		this.y = y;
	}
}
