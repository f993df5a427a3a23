package chart.xml;

// What an RTF export shares: the writer and the font table it numbers fonts by.
public class RtfWriterContext
{
	public RtfWriter writer = new RtfWriter();
	public FontList fonts = new FontList();
}
