package chart.xml;

// Serializes a document node to text.
public interface Node2
{
	String serialize(Node node);
}
