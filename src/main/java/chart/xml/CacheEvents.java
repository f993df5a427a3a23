package chart.xml;

public final class CacheEvents
{
	// Told about changes to a style cache.
	public interface Listener
	{
	}
}
