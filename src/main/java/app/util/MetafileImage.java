package app.util;

// A metafile being played: its data and the bounds of its drawing in device units.
public class MetafileImage
{
	public InputSource stream;
	public Rectangle bounds;
}
