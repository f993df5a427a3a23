package chart.xml;

// Owns a document (made when first needed) and the table attributes its content falls back on.
public class DocumentOwner implements DocumentHolder
{
	public RootNode document;
	public AttributeMap tableAttributes = new AttributeMap();
}
