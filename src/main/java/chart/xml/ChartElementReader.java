package chart.xml;

import app.util.NameTable;
import java.util.LinkedHashMap;

// The chart space's element readers over ChartElements', with the chart space's own name table.
public final class ChartElementReader extends ChartElements
{
	public static final NameTable ELEMENT_NAMES = table(14, "extLst", 18, "spPr", 19, "pos", 20, "align", 21, "overlay",
			22, "layout", 23, "legendEntry", 24, "legendPos", 25, "txPr", 26, "delete", 27, "idx", 28, "pivotFmt",
			29, "marker", 30, "dLbl", 31, "depthPercent", 32, "hPercent", 33, "perspective", 34, "rAngAx",
			35, "rotX", 36, "rotY", 37, "chartObject", 38, "data", 39, "formatting", 40, "selection",
			41, "userInterface", 42, "fmtId", 43, "name", 44, "downBars", 45, "gapWidth", 46, "upBars",
			47, "secondPiePt", 48, "bandFmt", 49, "showHorzBorder", 50, "showVertBorder", 51, "showOutline",
			52, "showKeys");

	// A floor, wall or plot surface: the val of each element in it.
	public static LinkedHashMap<String, String> readSurface(ParseContext context)
	{
		return readSettings(context.xml);
	}

	public static Marker readMarker(ParseContext context, SeriesContainer parent, ChartSeries series)
	{
		Marker marker = new Marker(parent);
		readMarker(context, marker);
		return marker;
	}

	public static void readDataLabel(ParseContext context, DataLabel label)
	{
		collect(context.xml, context.xml.currentName(), label.settings);
	}

	// The line format (spPr) inside drop lines, high-low lines, series lines or up and down bars.
	public static void readLines(ParseContext context, ShapeProperties properties)
	{
		XmlReader xml = context.xml;
		String name = xml.currentName();
		while (xml.nextChild(name, 0))
			if ("spPr".equals(xml.currentName()))
				readShapeProperties(context, properties);
	}

	public static ChartTitle readTitle(ChartBody body, ParseContext context)
	{
		ChartTitle title = new ChartTitle(body);
		XmlReader xml = context.xml;
		while (xml.nextChild("title", 0))
		{
			if ("tx".equals(xml.currentName()))
				title.text = readText(context);
			else if ("overlay".equals(xml.currentName()))
				title.overlay = xml.attrBool("val", true);
		}
		return title;
	}

	// A numDim or strDim of chart extension data: its formula and points.
	public static PointCache readDimension(ParseContext context)
	{
		PointCache data = new PointCache();
		data.numeric = "numDim".equals(context.xml.currentName());
		readData(context, data);
		return data;
	}
}
