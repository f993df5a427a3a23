package chart.xml;

// A floating shape's layout: its text wrap and whether it lies behind the text.
public class ShapeLayout
{
	public WrapInfo wrap;
	public boolean behindText;
}
