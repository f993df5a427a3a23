package chart.xml;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A shape's picture: its loader holds the embedded bytes or the link they come from.
 */
public class ShapeImage
{
	public ImageDataLoader loader = new ImageDataLoader(() -> 96f, new ImageTarget(), null);

	public boolean hasImage()
	{
		return loader.hasEmbeddedData();
	}

	public byte[] getBytes()
	{
		return loader.getImageBytes();
	}

	public boolean isLinked()
	{
		return loader.hasLinkedSource();
	}

	// The linked file's bytes; null when it can't be read.
	public byte[] loadLinkedData()
	{
		try
		{
			return Files.readAllBytes(Paths.get(loader.target.getLink()));
		}
		catch (IOException | RuntimeException e)
		{
			return null;
		}
	}

	public String getLink()
	{
		return loader.target.getLink();
	}

	// the bytes its link leads to (loadLinkedData)
	public byte[] getLinkedBytes()
	{
		return loadLinkedData();
	}

	public final FillCollection fills = new FillCollection();

	public FillCollection getFills()
	{
		return fills;
	}

	// its attributes by id (263: a JPEG with transparent areas)
	public final java.util.HashMap<Integer, Object> attributes = new java.util.HashMap<>();
	public final Kind kind = new Kind();

	// the format of its bytes
	public class Kind
	{
		public int getCode()
		{
			return app.util.ImageFormats.detect(getBytes());
		}
	}
}
