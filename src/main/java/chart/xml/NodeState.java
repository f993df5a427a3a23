package chart.xml;

// Whether a node is shown in the current show step.
public class NodeState
{
	public boolean shown = true;
}
