package app.util;

/**
 * Decodes one compressed strip (dataLength bytes at dataOffset) into scanlines of
 * bitsPerPixel pixels.
 */
public abstract class ImageDecoder
{
	public InputSource stream;
	public InputSource reader;
	public long dataOffset;
	public int dataLength;
	public int bitsPerPixel;
	public int height;

	public abstract void decodeRle(byte[] destination, int destinationOffset, int destinationWidth,
			int destinationScanlineWidth);
}
