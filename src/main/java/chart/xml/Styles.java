package chart.xml;

import java.util.ArrayList;
import java.util.HashMap;

// A document's styles with a name index built on lookup; clear drops the index.
public final class Styles
{
	public ArrayList<TextStyle> list = new ArrayList<>();
	public HashMap<String, TextStyle> byName;

	public final void clear()
	{
		byName = null;
	}

	public final TextStyle find(String name, boolean ignoreCase)
	{
		if (byName == null)
		{
			byName = new HashMap<>();
			for (TextStyle style : list)
				byName.putIfAbsent(style.name, style);
		}
		TextStyle style = byName.get(name);
		if (style == null && ignoreCase)
			for (TextStyle s : list)
				if (s.name.equalsIgnoreCase(name))
					return s;
		return style;
	}

	// The style with the id; with orDefault the first style stands in for a missing one.
	public final TextStyle findStyle(int id, boolean orDefault)
	{
		for (TextStyle style : list)
			if (style.id == id)
				return style;
		return orDefault && !list.isEmpty() ? list.get(0) : null;
	}

	// A new style of the given type with the next id.
	public final TextStyle add(int type, String name)
	{
		TextStyle style = TextStyle.ofType(type);
		style.name = name;
		style.id = list.size();
		list.add(style);
		if (byName != null)
			byName.putIfAbsent(name, style);
		return style;
	}
}
