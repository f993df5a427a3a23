/*
 * Reads chart series parts from XML by walking an XmlReader: each reader takes the current
 * element's name and loops nextChild over its children, recursing into any element it does not
 * handle, so wanted elements are found at any depth. Data sources fill a PointCache, shape and
 * marker readers fill their models, and readSettings flattens every nested val attribute into one
 * ordered map. The text readers join run text or take defRPr attributes.
 */
package chart.xml;

import app.util.NameTable;
import java.util.LinkedHashMap;

/**
 * Readers of the parts a chart series is made of.
 */
public class ChartElements
{
	/**
	 * Child and attribute names of series parts by the numbers DataSeriesReader switches on.
	 */
	public static final NameTable NAMES = table(14, "extLst", 18, "spPr", 22, "layout", 25, "txPr", 27, "idx",
			30, "marker", 43, "name", 54, "pictureOptions", 55, "tx", 97, "bubble3D", 98, "explosion",
			99, "invertIfNegative", 108, "numFmt", 118, "visibility", 123, "errBarType", 124, "errDir",
			125, "errValType", 126, "plus", 127, "minus", 128, "noEndCap", 129, "val", 132, "backward",
			133, "dispEq", 134, "dispRSqr", 135, "forward", 136, "intercept", 137, "order", 138, "period",
			139, "trendlineLbl", 140, "trendlineType", 141, "minColor", 142, "midColor", 143, "maxColor",
			144, "parentLabelLayout", 145, "regionLabelLayout", 146, "aggregation", 147, "binning",
			148, "statistics", 149, "subtotals", 150, "geography", 151, "connectorLines", 152, "meanLine",
			153, "meanMarker", 154, "nonoutliers", 155, "outliers", 156, "intervalClosed", 157, "underflow",
			158, "overflow", 159, "binSize", 160, "binCount");

	/**
	 * Entries alternate number then name: table(14, "extLst", 18, "spPr") maps "extLst" to 14 and
	 * "spPr" to 18.
	 */
	static NameTable table(Object... entries)
	{
		NameTable table = new NameTable();
		for (int i = 0; i < entries.length; i += 2)
			table.indexes.put((String) entries[i + 1], (Integer) entries[i]);
		return table;
	}

	// A data source element (cat, val, plus...): its formula, format and cached points; a number
	// reference or literal makes the cache numeric.
	public static void readData(ParseContext context, PointCache data)
	{
		XmlReader xml = context.xml;
		String name = xml.currentName();
		while (xml.nextChild(name, 0))
			readDataPart(xml, data);
	}

	static void readDataPart(XmlReader xml, PointCache data)
	{
		String name = xml.currentName();
		switch (name)
		{
			case "f":
				data.formula = xml.readText();
				return;
			case "formatCode":
				data.formatCode = xml.readText();
				return;
			// The point's index comes from idx, 0 when absent, and its v text is read as a number
			// only if numeric was already set by an enclosing numRef or numLit.
			case "pt":
			{
				PointValue point = new PointValue();
				point.index = xml.attrInt("idx", 0);
				while (xml.nextChild("pt", 0))
					if ("v".equals(xml.currentName()))
					{
						String text = xml.readText();
						if (data.numeric)
							point.number = xml.number(text);
						else
							point.text = text;
					}
				data.set(point.index, point);
				return;
			}
			// These fall through into the default branch on purpose: numeric is set before their
			// cache is descended, so the pt values inside are parsed as numbers rather than kept
			// as text.
			case "numRef":
			case "numLit":
				data.numeric = true;
			// Any other wrapper (strRef, numCache and the like) is descended recursively with the
			// same dispatch.
			default:
				while (xml.nextChild(name, 0))
					readDataPart(xml, data);
		}
	}

	public static void readShapeProperties(ParseContext context, ShapeProperties properties)
	{
		XmlReader xml = context.xml;
		String name = xml.currentName();
		while (xml.nextChild(name, 0))
		{
			if ("solidFill".equals(xml.currentName()))
				properties.fillColor = ColorReader.read(xml, context.theme);
			else if ("ln".equals(xml.currentName()))
				properties.lineWidth = xml.attrInt("w", 0);
			// Each child is skipped once its attributes are taken, so only the solidFill colour
			// and ln's w (0 when absent) are read.
			xml.skip();
		}
	}

	public static void readMarker(ParseContext context, Marker marker)
	{
		XmlReader xml = context.xml;
		while (xml.nextChild("marker", 0))
		{
			switch (xml.currentName())
			{
				case "symbol":
					marker.symbol = xml.attr("val", "");
					break;
				case "size":
					// A marker with no size val gets 5; a symbol with no val gets the empty
					// string.
					marker.size = xml.attrInt("val", 5);
					break;
				case "spPr":
					marker.shapeProperties = new ShapeProperties();
					readShapeProperties(context, marker.shapeProperties);
					break;
			}
			xml.skip();
		}
	}

	public static LinkedHashMap<String, String> readDataLabels(ParseContext context, SeriesContainer parent, ChartSeries series)
	{
		return readSettings(context.xml);
	}

	public static LinkedHashMap<String, String> readPictureOptions(XmlReader xml)
	{
		return readSettings(xml);
	}

	public static LinkedHashMap<String, String> readLayout(ParseContext context)
	{
		return readSettings(context.xml);
	}

	// The val of every element inside the current one, by element name.
	static LinkedHashMap<String, String> readSettings(XmlReader xml)
	{
		LinkedHashMap<String, String> settings = new LinkedHashMap<>();
		collect(xml, xml.currentName(), settings);
		return settings;
	}

	static void collect(XmlReader xml, String name, LinkedHashMap<String, String> settings)
	{
		// A val is stored under its own element name at any depth, so nested elements land in the
		// same flat map. For legendPos val="r" then overlay val="0" the map is {legendPos=r,
		// overlay=0}. A repeated name overwrites the value but keeps its first position.
		while (xml.nextChild(name, 0))
		{
			String child = xml.currentName();
			String value = xml.attr("val", null);
			if (value != null)
				settings.put(child, value);
			collect(xml, child, settings);
		}
	}

	// Size and bold of the default run properties (defRPr) inside a txPr.
	public static void readTextProperties(ParseContext context, TextProperties properties)
	{
		readTextPart(context.xml, context.xml.currentName(), properties);
	}

	static void readTextPart(XmlReader xml, String name, TextProperties properties)
	{
		while (xml.nextChild(name, 0))
		{
			if ("defRPr".equals(xml.currentName()))
			{
				// Missing attributes keep the current values, and a later defRPr overrides an
				// earlier one.
				properties.fontSize = xml.attrInt("sz", properties.fontSize);
				properties.bold = xml.attrBool("b", properties.bold);
			}
			readTextPart(xml, xml.currentName(), properties);
		}
	}

	// The text of a tx element: its cached values or rich text runs, joined.
	public static String readText(ParseContext context)
	{
		StringBuilder text = new StringBuilder();
		readTextRuns(context.xml, context.xml.currentName(), text);
		return text.toString();
	}

	static void readTextRuns(XmlReader xml, String name, StringBuilder text)
	{
		while (xml.nextChild(name, 0))
		{
			String child = xml.currentName();
			// Text is appended in document order with no separator; an f element is neither read
			// nor descended, so formula text never enters the result.
			if ("v".equals(child) || "t".equals(child))
				text.append(xml.readText());
			else if (!"f".equals(child))
				readTextRuns(xml, child, text);
		}
	}

	public static String readNumberFormat(XmlReader xml)
	{
		return xml.attr("formatCode", "");
	}

	// The current attribute into the slot: "auto" or a number.
	public static void readInto(XmlReader xml, ValueSlot slot)
	{
		String text = xml.textValue();
		slot.auto = "auto".equals(text);
		// When the text is "auto", value is left as it was.
		if (!slot.auto)
			slot.value = xml.number(text);
	}
}
