package app.util;

import java.util.ArrayDeque;

// Writes XML elements to a TextOutput; a start tag stays open for attributes until content follows.
public class XmlWriter
{
	public Object output = new TextOutput();
	public ArrayDeque<String> open = new ArrayDeque<>();
	public boolean inTag;

	public void startElement( String name )
	{
		this.closeTag();
		this.write( "<" + name );
		this.open.push( name );
		this.inTag = true;
	}

	public void writeAttribute( String name, String value )
	{
		this.write( " " + name + "=\"" + escape( value ) + "\"" );
	}

	public void writeComment( String text )
	{
		this.closeTag();
		this.write( "<!--" + text + "-->" );
	}

	// Ends the current element; full writes an end tag even when it is empty.
	public void endElement( boolean full )
	{
		String name = this.open.pop();
		if( this.inTag && !full )
			this.write( "/>" );
		else
		{
			this.closeTag();
			this.write( "</" + name + ">" );
		}
		this.inTag = false;
	}

	public void endDocument()
	{
		while( !this.open.isEmpty() )
			this.endElement( false );
	}

	public void closeTag()
	{
		if( this.inTag )
			this.write( ">" );
		this.inTag = false;
	}

	public void write( String s )
	{
		( (TextOutput) this.output ).write( s );
	}

	public static String escape( String s )
	{
		return s.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( "\"", "&quot;" );
	}
}
