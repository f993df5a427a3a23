package chart.xml;

// A point of a shape's geometry, each coordinate a number or a guide reference.
public class GuidePoint
{
	public Operand x, y;
}
