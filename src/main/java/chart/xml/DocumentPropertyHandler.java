package chart.xml;

// Page size and margins of the document.
public final class DocumentPropertyHandler extends PropertyHandler
{
	public DocumentPropertyHandler(RtfReader reader)
	{
		super(reader, "\\paperw", "\\paperh", "\\margl", "\\margr", "\\margt", "\\margb", "\\deftab", "\\landscape");
	}

	@Override
	public AttributeMap target()
	{
		return reader.document.properties;
	}
}
