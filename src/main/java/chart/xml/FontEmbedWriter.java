package chart.xml;

import app.util.PartList;
import app.util.Rectangle;

// A shape written as an image: the encoded data or link, its format, size and drawn parts.
public class FontEmbedWriter
{
	public String data;
	public int format;
	public Rectangle size;
	public PartList parts;

	public FontEmbedWriter(String data, int format, Rectangle size, PartList parts)
	{
		this.data = data;
		this.format = format;
		this.size = size;
		this.parts = parts;
	}
}
