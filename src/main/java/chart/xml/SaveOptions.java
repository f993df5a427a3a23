package chart.xml;

import app.util.CharsetCoder;
import app.util.Options;

// How a document or a node is saved: the format and the XML writer's settings.
public class SaveOptions
{
	public SaveFormat format;
	// enabled: a fragment, written without the XML declaration
	public Options settings = new Options(null, false, false, false);
	// nesting level the writer starts at
	public int depth;
	// a line break before each element
	public boolean prettyPrint;
	// with prettyPrint, a tab per nesting level
	public boolean indented;
	public CharsetCoder encoding = CharsetCoder.getDefault();

	public SaveOptions(int format)
	{
		this.format = SaveFormat.fromValue(format);
	}
}
