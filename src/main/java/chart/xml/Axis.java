package chart.xml;

/**
 * A chart axis; settings are the config of the chains laid along it, model the nodes it is drawn on.
 */
public class Axis extends AxisElement
{
	public ChainConfig settings = new ChainConfig();

	public ChainConfig settings()
	{
		return settings;
	}

	public AxisModel model;
}
