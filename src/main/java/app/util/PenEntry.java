package app.util;

// An EMF+ pen object: the line style it draws with, whether it uses unsupported features and
// whether that was already reported.
public class PenEntry
{
	public ItemStyle pen;
	public boolean unsupported;
	public boolean warned;

	public PenEntry( ItemStyle pen, boolean unsupported )
	{
		this.pen = pen;
		this.unsupported = unsupported;
	}

	// the stroke: width, colour, caps, join and dashes
	public PartBorder border;
}
