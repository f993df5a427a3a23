/*
 * Holds brush markup's keyword table and converts a brushProperty's value and units attributes,
 * falling back to the caller's current value.
 */
package common;

import app.util.KeywordTable;

// Reads a brush definition: its brushProperty children.
public class BrushReader extends ElementReader
{
	public static final KeywordTable KEYWORDS = new KeywordTable("brushProperty", "width", "height", "color", "transparency", "tip",
			"rasterOp", "antiAliased", "fitToCurve", "ignorePressure", "ellipse", "rectangle");

	public BrushReader(InkParseState state)
	{
		super(state);
	}

	public float readLength(float current)
	{
		return (float) xml().getDouble("value", current);
	}

	public int readUnits()
	{
		return InkEnums.units.parse(xml().getString("units", ""));
	}

	public boolean readBoolean(boolean current)
	{
		String value = xml().getString("value", "");
		// An empty or missing value keeps current; otherwise only "true" in any case or "1" count
		// as true, so "yes" gives false.
		return value.isEmpty() ? current : "true".equalsIgnoreCase(value) || "1".equals(value);
	}
}
