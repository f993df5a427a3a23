package chart.xml;

import java.util.ArrayList;

// A paragraph as laid out: its format, list style and the list levels of its labels, and its first
// and last lines.
public class ParagraphGroup extends BaseNode
{
	public ParagraphFormat format = new ParagraphFormat();
	public Object listStyle;
	public ArrayList<Integer> listLevels = new ArrayList<>();
	public ParagraphNode firstLine;
	public ChainableWidget lastLine;

	public ArrayList<Integer> getListLevels()
	{
		return listLevels;
	}
}
