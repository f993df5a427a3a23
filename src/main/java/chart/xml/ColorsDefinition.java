package chart.xml;

import app.util.ItemList;
import java.util.LinkedHashMap;

// A diagram colours definition: ids, localized titles and descriptions, categories and the colour
// lists by style label.
public final class ColorsDefinition
{
	public String uniqueId;
	public String minVersion;
	public ColorStyleLabel[] labels;
	public LocalizedText[] titles;
	public LocalizedText[] descriptions;
	public LinkedHashMap<String, Integer> categories;
	public ItemList<Extension> extensions;
}
