package chart.xml;

// Whether a node is shown in the current show step.
public class NodeState
{
	public boolean shown = true;

	// joined to the part before it on the page
	public boolean connected;

	public boolean isConnected()
	{
		return connected;
	}
}
