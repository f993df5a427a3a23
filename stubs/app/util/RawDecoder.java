// Stand-in for the library's camera raw decoder: raw data is not decoded, only what the platform decoder reads.
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Camera raw data, read whole and decoded by the platform's raw support.
 */
public final class RawDecoder
{
	public byte[] data;

	public final void read(InputSource stream)
	{
		data = new byte[(int)(stream.length() - stream.getPosition())];
		stream.readFully(data);
	}

	public final Bitmap toBitmap()
	{
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
