package common;

import java.util.ArrayList;

// Labels of a paragraph's list levels.
public final class Util
{
	// The label text of each level of the numbering down to its current one, from the counts in
	// the document's list state: a level's format with %1..%9 replaced by those levels' counts.
	public static ArrayList<String> listLabels(java.util.Map<Object, int[]> state, chart.xml.Numbering numbering)
	{
		ArrayList<String> labels = new ArrayList<>();
		int[] counts = state.get(numbering);
		if (counts == null)
			return labels;
		for (int level = 0; level <= numbering.level && level < numbering.formats.length; level++)
		{
			String text = numbering.formats[level];
			if (text == null)
				continue;
			for (int k = 0; k <= level; k++)
				text = text.replace("%" + (k + 1), Integer.toString(counts[k]));
			labels.add(text);
		}
		return labels;
	}
}
