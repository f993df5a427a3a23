package chart.xml;

/**
 * Layout data kept for a resource source.
 */
public class LayoutCache
{
	public ResourceSource source;
	public int flags;

	public LayoutCache(ResourceSource source, int flags)
	{
		this.source = source;
		this.flags = flags;
	}
}
