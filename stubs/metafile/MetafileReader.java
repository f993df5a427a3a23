// Stand-in for the metafile reader: reads only the picture's bounds from the WMF/EMF header; no records are drawn.
package metafile;

import app.util.InputSource;
import common.Bounds;
import common.Pair;
import common.ShapeGroup;

public final class MetafileReader
{
	public float resolution;

	public MetafileReader(float resolution)
	{
		this.resolution = resolution;
	}

	// Bounds in pixels at the reader's resolution: placeable WMF from its box and units per
	// inch, EMF from its frame in 0.01 mm.
	public final Pair read(InputSource input)
	{
		byte[] h = new byte[40];
		input.read(h, 0, h.length);
		java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(h).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		Bounds bounds;
		if (b.getInt(0) == 0x9AC6CDD7)
		{
			float scale = resolution / b.getShort(14);
			bounds = new Bounds(b.getShort(6) * scale, b.getShort(8) * scale,
					(b.getShort(10) - b.getShort(6)) * scale, (b.getShort(12) - b.getShort(8)) * scale);
		}
		else
		{
			float scale = resolution / 2540f;
			bounds = new Bounds(b.getInt(24) * scale, b.getInt(28) * scale,
					(b.getInt(32) - b.getInt(24)) * scale, (b.getInt(36) - b.getInt(28)) * scale);
		}
		return new Pair(new ShapeGroup(), bounds);
	}
}
