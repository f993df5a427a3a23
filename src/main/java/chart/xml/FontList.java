package chart.xml;

import java.util.ArrayList;

// The fonts a document uses.
public class FontList
{
	public ArrayList<FontInfo> fonts = new ArrayList<>();

	public String getName(int index)
	{
		return index >= 0 && index < fonts.size() ? fonts.get(index).name : null;
	}
}
