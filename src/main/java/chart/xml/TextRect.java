package chart.xml;

// A text box rectangle of a shape, its edges as values or formula references.
public class TextRect
{
	public Operand left, top, right, bottom;
}
