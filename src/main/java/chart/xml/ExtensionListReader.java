package chart.xml;

import app.util.ItemList;

// GraphicFrameParser's name for the extLst reader.
public final class ExtensionListReader
{
	public static ItemList<Extension> read(ParseContext context)
	{
		return ExtensionReader.readExtension(context);
	}
}
