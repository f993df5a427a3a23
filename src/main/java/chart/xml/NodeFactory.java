package chart.xml;

/**
 * Makes the node references a chain needs.
 */
public class NodeFactory
{
	public NodeRef create(int type)
	{
		NodeRef ref = new NodeRef();
		ref.type = type;
		return ref;
	}

	// A text element of the kind with its text and size (thousandths of a point) in the document.
	public static ElementNode create(int kind, String text, int size, RootNode document)
	{
		ElementNode element = new ElementNode();
		element.shapeType = kind;
		element.rawText = text;
		element.size = size;
		element.document = document;
		return element;
	}
}
