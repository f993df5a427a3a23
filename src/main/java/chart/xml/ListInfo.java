package chart.xml;

// A paragraph's list label as read: its level and the label bytes (prefix, then suffix).
public class ListInfo
{
	public LevelDef level;
	public byte[] text;
	public boolean changed;
}
