package common;

import app.util.BinaryReader;

/**
 * The BITMAPINFOHEADER of a device-independent bitmap.
 */
public final class BitmapHeader
{
	public int width;
	public int height;
	public int bitCount;
	public int colorsUsed;

	// Reads the header at the reader's position; any bytes of a longer header are read past.
	public static BitmapHeader read(BinaryReader reader)
	{
		BitmapHeader header = new BitmapHeader();
		int size = reader.readInt();
		header.width = reader.readInt();
		header.height = reader.readInt();
		reader.readShort();
		header.bitCount = reader.readShort();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		header.colorsUsed = reader.readInt();
		reader.readInt();
		if (size > 40)
			reader.readBytes(size - 40);
		return header;
	}
}
