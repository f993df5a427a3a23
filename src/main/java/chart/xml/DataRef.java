package chart.xml;

import java.util.LinkedHashMap;

// A sample, style or colour data model: its points (model id to type) and whether the default is used.
public final class DataRef
{
	public boolean useDef;
	public LinkedHashMap<String, String> points = new LinkedHashMap<>();
}
