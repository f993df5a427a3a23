package common;

import app.util.CountingOutputStream;
import app.util.InputSource;
import app.util.SourceInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads the entries of a zip archive one after another.
 */
public class ZipReader
{
	public ZipInputStream input;
	public ZipEntry entry;

	public ZipReader(InputSource source)
	{
		input = new ZipInputStream(new SourceInputStream(source));
	}

	// Moves to the next file entry; false at the end of the archive.
	public boolean next()
	{
		try
		{
			do
				entry = input.getNextEntry();
			while (entry != null && entry.isDirectory());
			return entry != null;
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public String getEntryName()
	{
		return entry.getName();
	}

	// Copies the rest of the current entry's data into target.
	public void copyTo(InputSource target)
	{
		try
		{
			input.transferTo(new CountingOutputStream(target));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public void close()
	{
		try
		{
			input.close();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
