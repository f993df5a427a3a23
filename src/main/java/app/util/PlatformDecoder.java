package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the stream from its start, as the GIF and raw paths do, with the platform decoder; null when it can't.
 */
public final class PlatformDecoder
{
	public InputSource stream;
	public Integer format;

	public PlatformDecoder(InputSource stream, Integer format)
	{
		this.stream = stream;
		this.format = format;
	}

	public final Bitmap decode()
	{
		stream.seek(0L);
		return BitmapFactory.decodeStream(new SourceInputStream(stream));
	}
}
