package chart.xml;

// A floating shape's layout: its text wrap and whether it lies behind the text.
public class ShapeLayout
{
	public WrapInfo wrap;
	public boolean behindText;

	// the shape laid out and its size (width low, height high 32 bits, as float bits)
	public AutoShape shape;
	public long size;
}
