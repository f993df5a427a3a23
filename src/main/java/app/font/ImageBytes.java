package app.font;

import app.util.InputSource;

public final class ImageBytes
{
	// All the bytes of the stream, read from its start.
	public static byte[] toBytes(InputSource source)
	{
		byte[] bytes = new byte[(int) source.length()];
		source.seek(0L);
		source.readFully(bytes);
		return bytes;
	}

	// bytes of a picture format that can be recognised
	public static boolean isValid(byte[] data)
	{
		return app.util.ImageFormats.detect(data) > 1;
	}
}
