package chart.xml;

import java.util.ArrayList;

// A preset or custom shape geometry: its name, guide values and path elements.
public class ShapeDefinition
{
	public String presetName;
	public GuideList guides = new GuideList();
	public ArrayList<ShapeElement> elements = new ArrayList<>();

	public String getPresetName()
	{
		return presetName;
	}
}
