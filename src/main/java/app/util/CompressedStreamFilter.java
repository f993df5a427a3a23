/*
 * Compresses the whole buffer in one pass into zlib format at the default level, and writes the
 * matching filter entry.
 */
package app.util;

import java.util.zip.Deflater;

// Deflates the stream data (FlateDecode).
public final class CompressedStreamFilter implements StreamFilter
{
	@Override
	public void encode(LeByteSink data, LeByteSink encoded, Object options)
	{
		Deflater deflater = new Deflater();
		deflater.setInput(data.toByteArray());
		deflater.finish();
		byte[] chunk = new byte[4096];
		// Loops until finished, because one deflate call fills at most one 4096-byte chunk.
		while (!deflater.finished())
		{
			int n = deflater.deflate(chunk);
			encoded.write(chunk, 0, n);
		}
		// Frees the deflater's native memory at once.
		deflater.end();
	}

	@Override
	public void writeFilterEntry(ObjectWriter buffer)
	{
		buffer.writeEntry("/Filter", "/FlateDecode");
	}
}
