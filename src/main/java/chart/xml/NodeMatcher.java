package chart.xml;

// Decides whether a node with the given ancestry belongs to a box.
public interface NodeMatcher
{
	boolean matches(Ancestry ancestry, BaseNode node);
}
