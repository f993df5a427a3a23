package app.util;

// Stand-in for the metafile record player's state: the drawing context, resources and cache key.
public class MetafileProcessor
{
	public Object context;
	public Object resources;
	public long cacheKey;

	public MetafileProcessor( Object context, Object resources )
	{
		this.context = context;
		this.resources = resources;
	}
}
