/*
 * Checks whether the bytes are a metafile, asks BitmapFactory for bounds only, then walks PNG
 * chunks from offset 8 for a pHYs resolution.
 */
package app.util;

import android.graphics.BitmapFactory;

// Reads an image's size (through Android's decoder) and a PNG's resolution (pHYs in pixels per metre).
public final class ImageInfoReader
{
	public static ImageInfo read(byte[] data)
	{
		ImageInfo info = new ImageInfo();
		ByteSink stream = new ByteSink(data, true);
		try
		{
			info.isMetafile = common.ImageUtils.isMetafile(stream);
		}
		finally
		{
			stream.close();
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
		// A failed decode reports -1, which is clamped to 0.
		info.width = Math.max(bounds.outWidth, 0);
		info.height = Math.max(bounds.outHeight, 0);
		for (int i = 8; i + 17 <= data.length; )
		{
			int length = (data[i] & 255) << 24 | (data[i + 1] & 255) << 16 | (data[i + 2] & 255) << 8 | data[i + 3] & 255;
			// Only unit 1 (metre) counts; the unit byte follows the two 4-byte per-unit values.
			if (data[i + 4] == 'p' && data[i + 5] == 'H' && data[i + 6] == 'Y' && data[i + 7] == 's' && data[i + 16] == 1)
			{
				long perMetre = (data[i + 8] & 255L) << 24 | (data[i + 9] & 255) << 16 | (data[i + 10] & 255) << 8 | data[i + 11] & 255;
				// For example, 3780 pixels per metre gives 3780 × 0.0254 = 96.012 dpi.
				info.dpi = perMetre * 0.0254;
				break;
			}
			// Stops at a length of 2^31 or more, or at a chunk type starting with ID such as IDAT.
			if (length < 0 || data[i + 4] == 'I' && data[i + 5] == 'D')
				break;
			i += 12 + length;
		}
		return info;
	}
}
