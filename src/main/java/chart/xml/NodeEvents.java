package chart.xml;

// Tells a document's listener that a node starts (10) or ends (11) being drawn.
public final class NodeEvents
{
	public interface Listener
	{
		void onEvent(LayoutNode node, int event);
	}

	public static void fire(LayoutNode node, int event)
	{
		RootNode document = node.getDocument();
		if (document != null && document.listener != null)
			document.listener.onEvent(node, event);
	}
}
