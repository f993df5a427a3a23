package chart.xml;

// A read list level: format, label prefix and suffix lengths, font index, start, alignment and indent.
public class LevelDef
{
	public byte format;
	public byte prefixLength;
	public byte suffixLength;
	public int font;
	public boolean includesParent;
	public int start;
	public int alignment;
	public int indent;
	public boolean hanging;
}
