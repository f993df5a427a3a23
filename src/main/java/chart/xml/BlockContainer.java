package chart.xml;

// A node whose children are laid out one after another (a cell, a table's story).
public interface BlockContainer
{
	int getType();

	LayoutNode getNodeAfter(LayoutNode child);
}
