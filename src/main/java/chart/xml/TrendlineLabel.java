/*
 * Plain holder for a trendline label's text, number format, string-keyed layout, shape and text
 * properties, and extensions.
 */
package chart.xml;

import app.util.ItemList;
import java.util.LinkedHashMap;

public final class TrendlineLabel
{
	public String text;
	public String numberFormat;
	public LinkedHashMap<String, String> layout;
	public ShapeProperties shapeProperties;
	public TextProperties textProperties;
	public ItemList<Extension> extensions;
}
