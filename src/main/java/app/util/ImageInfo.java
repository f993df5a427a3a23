package app.util;

// What an image's header tells: its pixel size, resolution and whether it is a metafile.
public class ImageInfo
{
	public int width, height;
	public double dpi = 96;
	public boolean isMetafile;

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	// width and height packed as float bits (FontUtils.pack)
	public long getPixelSize()
	{
		return app.font.FontUtils.pack(width, height);
	}
}
