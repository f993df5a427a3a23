package chart.xml;

// Reads a chart axis of any kind.
public final class AxisReader
{
	// Sides in turns: bottom, left, top, right; odd ones are vertical. TURNED is each side turned.
	static final String SIDES = "bltr";
	static final String TURNED = "lbrt";

	// A chart extension axis gives its id as an attribute, the others in an axId child.
	public static ChartAxis readAxis(ParseContext context, SeriesContainer chart)
	{
		XmlReader xml = context.xml;
		ChartAxis axis = new ChartAxis(chart);
		axis.kind = xml.currentName();
		axis.id = xml.attrInt("id", 0);
		while (xml.nextChild(axis.kind, 0))
		{
			switch (xml.currentName())
			{
				case "axId":
					axis.id = xml.attrInt("val", 0);
					break;
				case "crossAx":
					axis.crossAxisId = xml.attrInt("val", 0);
					break;
				case "axPos":
					axis.position = xml.attr("val", "b");
					axis.orientation = axis.position.equals("l") || axis.position.equals("r") ? 1 : 0;
					break;
				case "delete":
					axis.deleted = xml.attrBool("val", true);
					break;
				case "scaling":
					while (xml.nextChild("scaling", 0))
						if ("orientation".equals(xml.currentName()))
							axis.reversed = "maxMin".equals(xml.attr("val", "minMax"));
						else if ("logBase".equals(xml.currentName()))
							axis.logBase = Double.parseDouble(xml.attr("val", "0"));
					break;
			}
		}
		return axis;
	}

	// Moves the axis to the side that suits its orientation: bottom to left, top to right and back.
	public static void normalizeAxis(ChartAxis axis)
	{
		int side = SIDES.indexOf(axis.position);
		if (side >= 0 && (side % 2 == 1) != axis.isVertical())
			axis.position = String.valueOf(TURNED.charAt(side));
	}
}
