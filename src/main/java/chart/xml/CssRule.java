package chart.xml;

import java.util.LinkedHashMap;

// A CSS rule's declarations in order.
public class CssRule
{
	public static final String[] UNITS = { "", "px", "em", "%", "pt", "cm", "in" };

	public LinkedHashMap<String, String> declarations = new LinkedHashMap<>();

	// unit indexes UNITS (4 is points)
	public void setLength(String name, double value, int unit)
	{
		declarations.put(name, app.util.Messages.format("{0}{1}", new java.text.DecimalFormat("0.##", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT)).format(value), UNITS[unit]));
	}
}
