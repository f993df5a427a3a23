/*
 * Inflates a whole zlib stream held in memory by reading it to the end; malformed data surfaces as
 * an IOException.
 */
package compression;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

public final class Compression
{
	// zlib-deflated data, inflated
	public static byte[] inflate(byte[] data) throws IOException
	{
		try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data)))
		{
			return in.readAllBytes();
		}
	}
}
