package chart.xml;

// An inner shadow: colour and blur radius.
public class ShadowSpec
{
	public ColorFill color;
	public double radius;
}
