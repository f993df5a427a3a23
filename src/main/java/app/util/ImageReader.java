package app.util;

// Reads a picture's pixel size from its header.
public final class ImageReader
{
	public static ImageSize readSize(byte[] data)
	{
		ImageInfo info = ImageInfoReader.read(data);
		return new ImageSize(info.width, info.height);
	}
}
