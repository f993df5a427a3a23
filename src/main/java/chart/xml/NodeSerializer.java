package chart.xml;

// Serializes a document node to text.
public interface NodeSerializer
{
	String serialize(Node node);
}
