package app.util;

/**
 * Reads rowCount uncompressed rows of bitsPerPixel pixels from dataOffset into a raster.
 */
public abstract class RasterReader
{
	public InputSource source;
	public InputSource input;
	public long dataOffset;
	public int bitsPerPixel;
	public int rowCount;

	public abstract void applyLookup(byte[] buf, int pos, int width, int stride);
}
