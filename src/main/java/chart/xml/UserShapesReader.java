package chart.xml;

import app.util.NameTable;

// Reads the anchors of a chart's user shapes drawing.
public final class UserShapesReader
{
	public static final NameTable ELEMENT_NAMES = new NameTable("from", "to", "ext", "sp", "cxnSp", "grpSp", "graphicFrame", "pic",
			"x", "y", "cx", "cy", "relSizeAnchor", "absSizeAnchor");

	public ParseContext context;

	public UserShapesReader(ParseContext context)
	{
		this.context = context;
	}

	// A from, to or ext position: x (or cx) in the high half, y (or cy) in the low, as float bits.
	public final long readPosition()
	{
		XmlReader xml = context.xml;
		String name = xml.currentName();
		float x = (float) xml.attrDouble("cx", 0);
		float y = (float) xml.attrDouble("cy", 0);
		while (xml.nextChild(name, 0))
		{
			int index = ELEMENT_NAMES.indexOf(xml.currentName());
			if (index == 8)
				x = Float.parseFloat(xml.readText().trim());
			else if (index == 9)
				y = Float.parseFloat(xml.readText().trim());
		}
		return (long) Float.floatToIntBits(x) << 32 | Float.floatToIntBits(y) & 0xFFFFFFFFL;
	}
}
