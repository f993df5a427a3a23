package chart.xml;

// Writes a document's parts as ODF XML.
public class OdfWriter
{
	public XmlWriter writer;
	public RootNode document;

	public OdfWriter(XmlWriter writer, RootNode document)
	{
		this.writer = writer;
		this.document = document;
	}
}
