package chart.xml;

// A box drawn for a segment of a line.
public class SegmentBox
{
	// as a list label drawn at a paragraph's start: its level and text
	public int level;
	public String text;

	public SegmentBox(int level, String text)
	{
		this.level = level;
		this.text = text;
	}
}
