package chart.xml;

import app.util.ColorValue;
import app.util.Messages;
import app.util.NameTable;

public final class ChartStyleReader
{
	// Attributes and children of chartStyle and its entries.
	public static final NameTable TAGS = new NameTable("id", "dataPointMarkerLayout", "extLst", "mods", "lnRef", "lineWidthScale", "fillRef",
		"effectRef", "fontRef", "spPr", "defRPr", "bodyPr");
	// The chart elements a chart style has an entry for.
	public static final NameTable ENTRY_NAMES = new NameTable("axisTitle", "categoryAxis", "chartArea", "dataLabel", "dataLabelCallout",
		"dataPoint", "dataPoint3D", "dataPointLine", "dataPointMarker", "dataPointWireframe", "dataTable", "downBar", "dropLine", "errorBar",
		"floor", "gridlineMajor", "gridlineMinor", "hiLoLine", "leaderLine", "legend", "plotArea", "plotArea3D", "seriesAxis", "seriesLine",
		"title", "trendline", "trendlineLabel", "upBar", "valueAxis", "wall");

	// An lnRef, fillRef or effectRef: index, modifiers and the colour inside.
	public static StyleReference readStyleReference(ParseContext context)
	{
		StyleReference reference = new StyleReference();
		reference.index = context.xml.attrInt("idx", 0);
		reference.modifiers = readModifiers(context.xml);
		reference.color = readColor(context);
		return reference;
	}

	// The space-separated mods attribute, null when absent.
	public static String[] readModifiers(XmlReader xml)
	{
		String mods = xml.attr("mods", null);
		return mods == null ? null : Messages.split(mods, ' ');
	}

	public static void readFontReferenceColor(ParseContext context, FontReference reference)
	{
		reference.color = readColor(context);
	}

	// The last colour among the current element's children.
	static ColorValue readColor(ParseContext context)
	{
		XmlReader xml = context.xml;
		String name = xml.currentName();
		ColorValue color = null;
		while (xml.nextChild(name, 0))
		{
			ColorValue read = ColorReader.read(xml, context.options);
			if (read != null)
				color = read;
		}
		return color;
	}
}
