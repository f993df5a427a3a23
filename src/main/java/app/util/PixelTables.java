package app.util;

/**
 * Per-byte tables for raster data.
 */
public final class PixelTables
{
	// Each byte with its bit order reversed (fill order 2 to 1).
	public static final byte[] BYTE_LOOKUP = new byte[256];

	static
	{
		for (int i = 0; i < 256; i++)
			BYTE_LOOKUP[i] = (byte)(Integer.reverse(i) >>> 24);
	}
}
