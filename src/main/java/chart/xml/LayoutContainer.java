package chart.xml;

// A layout node seen as the container of chains of parts.
public abstract class LayoutContainer extends BoxNode
{

	// the chain its parts are laid out in and its last chain
	public LayoutBox mainChain;
	public LayoutBox lastChain;
}
