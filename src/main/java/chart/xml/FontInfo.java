package chart.xml;

// A font of a document's font table.
public class FontInfo
{
	public String name;
	public int pitch;
	public int family;
	public int charset;

	public int getCharset()
	{
		return charset;
	}
}
