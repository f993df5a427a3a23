package chart.xml;

import java.util.ArrayList;

/**
 * Where a reader notes the values it could not parse.
 */
public class ContextRef
{
	public ArrayList<String> problems = new ArrayList<>();
}
