package chart.xml;

import app.util.ColorValue;
import app.util.ItemList;
import java.util.ArrayList;

// The colours a diagram colours definition gives shapes with one style label.
public final class ColorStyleLabel
{
	public String name;
	public ItemList<Extension> extensions;
	public ArrayList<ColorValue> fillColors;
	public ArrayList<ColorValue> lineColors;
	public ArrayList<ColorValue> effectColors;
	public ArrayList<ColorValue> textLineColors;
	public ArrayList<ColorValue> textFillColors;
	public ArrayList<ColorValue> textEffectColors;
}
