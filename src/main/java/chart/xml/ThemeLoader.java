package chart.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

// Theme data (\themedata) is a zip package: its parts go to the document by name.
public final class ThemeLoader
{
	public static void load(RtfDocument document, byte[] data)
	{
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data)))
		{
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
				if (!entry.isDirectory())
					document.themeParts.put(entry.getName(), zip.readAllBytes());
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("Theme data is not a package.", e);
		}
	}
}
