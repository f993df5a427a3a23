// decompress is a stand-in for the compressed EOT (MicroType Express) decoder: it refuses such data.
package app.font;

import app.util.ByteSink;

public final class Bytes
{
	// Writes zeros up to the next multiple of alignment.
	public static void pad(ByteSink sink, int alignment)
	{
		while(sink.getPosition()%alignment != 0)
			sink.writeByte((byte) 0);
	}

	public static byte[] decompress(byte[] data)
	{
		throw new IllegalStateException("Compressed EOT font data is not supported.");
	}
}
