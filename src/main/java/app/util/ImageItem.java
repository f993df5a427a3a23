package app.util;

// An image placed at location with size (packed as in PointMath/SizeMath), showing sourceRect of it.
public class ImageItem
{
	public Object image;
	public long location;
	public long size;
	public Rectangle sourceRect;

	public Rectangle getBounds()
	{
		return new Rectangle( this.location, this.size );
	}
}
