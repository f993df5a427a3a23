package chart.xml;

import java.util.ArrayList;

// The fonts a document uses.
public class FontList
{
	public ArrayList<FontInfo> fonts = new ArrayList<>();
}
