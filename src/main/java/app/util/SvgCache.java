package app.util;

import java.util.Arrays;
import java.util.Objects;

// URLs of saved SVG files by a key of their bytes.
public class SvgCache
{
	public IndexedMap<String> entries = new IndexedMap<>();

	public int key(byte[] data, Object extra)
	{
		return 31*Arrays.hashCode(data) + Objects.hashCode(extra);
	}
}
