package chart.xml;

import app.util.ItemList;
import java.util.LinkedHashMap;

// A diagram style definition: ids, titles, descriptions, categories, the scene and the styles by
// style label.
public final class StyleDefinition
{
	public String uniqueId;
	public String minVersion;
	public StyleLabel[] labels;
	public LocalizedText[] titles;
	public LocalizedText[] descriptions;
	public LinkedHashMap<String, Integer> categories;
	public Scene3d scene;
	public ItemList<Extension> extensions;
}
