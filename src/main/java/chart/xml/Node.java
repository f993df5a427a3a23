package chart.xml;

// A node of a word-processing document, as exporters see it.
public interface Node
{
	RootNode getDocument();

	int getNodeType();
}
