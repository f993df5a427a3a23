/*
 * Reads a zip archive from the stream and adds the bytes of each file entry to frames, in archive
 * order; directory entries are skipped.
 */
package app.util;

import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import lombok.SneakyThrows;

/**
 * Image data in a zip archive: each file entry is a frame.
 */
public final class ArchiveSource extends PlainSource
{
	public ArchiveSource(InputSource stream)
	{
		super(stream);
	}

	/**
	 * Lets an IOException from reading the archive pass out without a throws clause.
	 */
	@SneakyThrows
	@Override
	public final void load(InputSource stream)
	{
		// Closing the zip stream at the end also closes the SourceInputStream it wraps.
		try (ZipInputStream zip = new ZipInputStream(new SourceInputStream(stream)))
		{
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null)
			{
				if (!entry.isDirectory())
					frames.add(zip.readAllBytes());
			}
		}
	}

	@Override
	public final String getFormatName()
	{
		return "zip";
	}
}
