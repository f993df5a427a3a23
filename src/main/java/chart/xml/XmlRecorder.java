package chart.xml;

import java.util.ArrayList;

/**
 * Records the tokens of a document in order: kind (XmlTokenizer.START ...), name and value.
 */
public class XmlRecorder
{
	public ArrayList<Integer> kinds = new ArrayList<>();
	public ArrayList<String> names = new ArrayList<>();
	public ArrayList<String> values = new ArrayList<>();

	public void record(int kind, String name, String value)
	{
		kinds.add(kind);
		names.add(name);
		values.add(value);
	}
}
