package app.util;

// The stroke of a laid-out item: colour, width, line cap and join, dash pattern.
public class PartBorder
{
	public ColorValue color;
	public float width;
	public int cap;
	// an EMF+ pen's cap at the line's end (cap is the one at its start)
	public int endCap;
	public int join;
	// empty for a solid line
	public float[] dashes = new float[0];
	public float miterLimit = 10f;
	public int dashStyle;
	public float dashOffset;
	public int dashCap;
	public CellValue fill;
	// 1: fill borrowed from the item
	public int fillSource;

	public PartBorder( ColorValue color, float width )
	{
		this.color = color;
		this.width = width;
		this.fill = new BorderStyle(color);
	}

	// where the line lies on the outline: 0 centred on it, 2 inside it
	public int alignment;
}
