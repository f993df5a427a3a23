package chart.xml;

import java.util.logging.Logger;

public final class NodeErrors
{
	// Reports a node the layout did not expect; the caller skips it.
	public static void unexpected(Object node)
	{
		Logger.getLogger("chart.xml").warning("Unexpected layout node: " + node);
	}
}
