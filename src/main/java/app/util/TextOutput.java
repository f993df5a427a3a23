package app.util;

// Text written by an XmlWriter.
public class TextOutput
{
	public StringBuilder text = new StringBuilder();

	public void write( String s )
	{
		this.text.append( s );
	}
}
