package chart.xml;

import app.util.ColorValue;
import app.util.NameTable;
import java.util.ArrayList;

// Reads a diagram colours definition part (colorsDef).
public final class ColorsDefinitionReader
{
	public static final NameTable TAGS = new NameTable("title", "desc", "catLst", "styleLbl", "extLst", "fillClrLst", "linClrLst",
		"effectClrLst", "txLinClrLst", "txFillClrLst", "txEffectClrLst");
	public ParseContext context;
	public ParseOptions options;
	public XmlReader reader;

	public ColorsDefinitionReader(ParseContext context, ParseOptions options)
	{
		this.context = context;
		this.options = options;
		reader = context.xml;
	}

	// The colours of a colour list; elements that are no colour are left out.
	public final ArrayList<ColorValue> readColorList()
	{
		ArrayList<ColorValue> colors = new ArrayList<>();
		String name = reader.currentName();
		while (reader.nextChild(name, 0))
		{
			ColorValue color = ColorReader.read(reader, options);
			if (color != null)
				colors.add(color);
		}
		return colors;
	}
}
