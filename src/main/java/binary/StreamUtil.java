package binary;

import app.util.InputSource;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream copying.
 */
public final class StreamUtil
{
	// Copies up to count bytes, fewer if the input ends first.
	public static void copy(InputStream in, InputSource out, int count) throws IOException
	{
		byte[] buffer = new byte[Math.min(count, 8192)];
		while (count > 0)
		{
			int n = in.read(buffer, 0, Math.min(count, buffer.length));
			if (n < 0)
				break;
			out.write(buffer, 0, n);
			count -= n;
		}
	}

	// Whether count more bytes can be read.
	public static boolean hasRemaining(app.util.BinaryReader in, int count)
	{
		return in.source.length() - in.source.getPosition() >= count;
	}
}
