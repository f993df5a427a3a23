package chart.xml;

/**
 * How chains group: always as composites, and whether a composite may mix edge types.
 */
public class ChainConfig
{
	public boolean alwaysComposite;
	public boolean mixed;

	public boolean mixedAllowed()
	{
		return mixed;
	}
}
