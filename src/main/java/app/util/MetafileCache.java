/*
 * Holds the settings for drawing metafiles and an insertion-ordered map of entries, with optional
 * resources, a size-limit flag and a maximum width.
 */
package app.util;

// Decoded metafile trees, per data and per target size.
public class MetafileCache
{
	public MetafileSettings settings = new MetafileSettings();
	public OrderedMap entries = new OrderedMap();
	public Object resources;
	public boolean limitSize;
	public float maxWidth;

	public MetafileCache()
	{
	}

	public MetafileCache( Object resources )
	{
		this.resources = resources;
	}

	public static class Entry
	{
		/**
		 * Fixed at construction, this key pairs with the parts list stored under it.
		 */
		public final long key;
		public final PartList parts;

		public Entry( long key, PartList parts )
		{
			this.key = key;
			this.parts = parts;
		}
	}
}
