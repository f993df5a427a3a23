package chart.xml;

/**
 * How a chain resolves: its direction, and the chain that resolves anchors of type 8 for it.
 */
public class ChainStrategy
{
	public ChainBase delegate;
	public DirectionOptions options = new DirectionOptions();
}
