package chart.xml;

import app.util.ItemList;
import java.util.LinkedHashMap;

// A diagram layout definition part: ids, default style, titles, descriptions, categories, the
// sample, style and colour data and the root layout node.
public final class LayoutDefinition
{
	public String relationshipId;
	public String uniqueId;
	public String minVersion;
	public String defaultStyle;
	public LocalizedText[] titles;
	public LocalizedText[] descriptions;
	public LinkedHashMap<String, Integer> categories;
	public DataRef sampleData;
	public DataRef styleData;
	public DataRef colorData;
	public LayoutNodeData rootNode;
	public ItemList<Extension> extensions;

	public LayoutDefinition(String relationshipId)
	{
		this.relationshipId = relationshipId;
	}
}
