package common;

import app.util.ByteSink;
import app.util.CountingOutputStream;
import app.util.InputSource;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes zip entries into a stream; the caller finishes and flushes output.
 */
public class ZipWriter
{
	public ZipOutputStream output;

	public ZipWriter(InputSource target)
	{
		output = new ZipOutputStream(new CountingOutputStream(target));
	}

	// Stores the bytes uncompressed.
	public void writeBytes(String name, byte[] data) throws IOException
	{
		ZipEntry entry = new ZipEntry(name);
		CRC32 crc = new CRC32();
		crc.update(data);
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(data.length);
		entry.setCompressedSize(data.length);
		entry.setCrc(crc.getValue());
		output.putNextEntry(entry);
		output.write(data);
		output.closeEntry();
	}

	// Deflates the data from its current position at the given level.
	public void writeStream(String name, ByteSink data, int level) throws IOException
	{
		output.setLevel(level);
		output.putNextEntry(new ZipEntry(name));
		byte[] bytes = data.toByteArray();
		int from = (int) data.getPosition();
		output.write(bytes, from, bytes.length - from);
		output.closeEntry();
	}
}
