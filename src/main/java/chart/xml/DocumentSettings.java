package chart.xml;

import java.util.HashMap;

// Settings of the document; chartSettings are handed to each chart space read.
public final class DocumentSettings
{
	public HashMap<String, String> chartSettings = new HashMap<>();
	// enabled: section columns are balanced
	public Settings columnOption = new Settings();
}
