package chart.xml;

import java.util.ArrayList;
import java.util.HashMap;

// A document read from RTF: paragraphs and tables under the root, with what the header carries.
public class RtfDocument extends RootNode
{
	public FieldNode pendingField;
	public CustomXmlStore customXml = new CustomXmlStore();
	public AttributeMap properties = new AttributeMap();
	public HashMap<String, byte[]> themeParts = new HashMap<>();
	public ArrayList<byte[]> pictures = new ArrayList<>();
	public HashMap<String, String> info = new HashMap<>();
	// list id to the texts of its levels; the texts read since the last list wait in levelTexts
	public HashMap<Integer, ArrayList<String>> lists = new HashMap<>();
	public ArrayList<String> levelTexts = new ArrayList<>();
	public ArrayList<int[]> levelNumbers = new ArrayList<>();
	public ArrayList<String> notes = new ArrayList<>();
	public ArrayList<String> comments = new ArrayList<>();

	// the colour table; index 0 and indexes past it are auto (no colour)
	public java.util.ArrayList<app.util.ColorValue> colors = new java.util.ArrayList<>();

	public app.util.ColorValue getColor(int index)
	{
		return index > 0 && index < colors.size() ? colors.get(index) : app.util.ColorValue.NONE;
	}
}
