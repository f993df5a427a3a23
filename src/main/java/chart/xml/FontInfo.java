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

	// a font flag the font table sets for the font
	public boolean flag;

	public boolean isFlagSet()
	{
		return flag;
	}
}
