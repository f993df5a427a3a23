package app.util;

// A font a document uses: the loaded font and the bytes of its file.
public final class FontRef
{
	public Object font;
	public byte[] data;

	public FontRef(FontMetrics font, byte[] data)
	{
		this.font = font;
		this.data = data;
	}
}
