package chart.xml;

// A graphic frame in a document's drawing: the kind of frame, and the chart or diagram it shows.
public class ShapeFrame extends Frame implements ExtensibleElement
{
	public ChartDocument document;
	public byte kind;
	public TextRect[] textBoxRects;

	public ShapeFrame(ChartDocument document, byte kind)
	{
		this.document = document;
		this.kind = kind;
	}

	public TextRect[] getTextBoxRects()
	{
		return textBoxRects;
	}

	public java.util.ArrayList<Extension> extensions = new java.util.ArrayList<>();

	@Override
	public java.util.ArrayList<Extension> getExtensions()
	{
		return extensions;
	}
}
