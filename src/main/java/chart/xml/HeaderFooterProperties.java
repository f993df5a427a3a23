package chart.xml;

import java.util.HashMap;

// A page header's or footer's properties (lengths in points; NaN when not given), its background
// and the namespaces declared on it.
public class HeaderFooterProperties
{
	public double minHeight = Double.NaN;
	public double height = Double.NaN;
	public boolean dynamicSpacing;
	public PropertyList background;
	public HashMap<String, String> namespaces = new HashMap<>();
}
