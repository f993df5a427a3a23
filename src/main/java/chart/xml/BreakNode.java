package chart.xml;

// A break element in a run.
public class BreakNode extends ElementNode
{
	// whether formatting marks are shown where it breaks
	public boolean marksVisible;
}
