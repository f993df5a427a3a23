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

	// the font's number in the list, added at the end when new
	public int getIndex(String name)
	{
		for (int i = 0; i < fonts.size(); i++)
			if (fonts.get(i).name != null && fonts.get(i).name.equals(name))
				return i;
		FontInfo font = new FontInfo();
		font.name = name;
		fonts.add(font);
		return fonts.size() - 1;
	}
}
