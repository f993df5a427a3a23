package app.util;

// A picture's size in pixels.
public class ImageSize
{
	public int width;
	public int height;

	public ImageSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
