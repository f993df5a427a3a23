package chart.xml;

/**
 * A chart axis; settings are the config of the chains laid along it.
 */
public class Axis
{
	public ChainConfig settings = new ChainConfig();

	public ChainConfig settings()
	{
		return settings;
	}
}
