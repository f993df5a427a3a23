package chart.xml;

// An embedded font's data as stored: plain, or compressed.
public class FontEntry
{
	public byte[] data;
}
