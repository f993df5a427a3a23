package app.util;

// An EMF+ pen object: the stroke it draws with, whether it uses unsupported features and
// whether that was already reported.
public class PenEntry
{
	public PartBorder pen;
	public boolean unsupported;
	public boolean warned;

	public PenEntry( PartBorder pen, boolean unsupported )
	{
		this.pen = pen;
		this.unsupported = unsupported;
	}
}
