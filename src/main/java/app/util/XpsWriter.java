package app.util;

// Writes XPS markup: matrices, colours and numbers as XPS attributes.
public class XpsWriter extends XmlWriter
{
	public void writeMatrix( String name, Matrix m )
	{
		this.writeAttribute( name, Messages.format( "{0},{1},{2},{3},{4},{5}", ThreadStateHolder.format( m.m11 ), ThreadStateHolder.format( m.m12 ),
				ThreadStateHolder.format( m.m21 ), ThreadStateHolder.format( m.m22 ), ThreadStateHolder.format( m.dx ), ThreadStateHolder.format( m.dy ) ) );
	}

	public void writeColor( String name, ColorValue c )
	{
		this.writeAttribute( name, String.format( "#%02X%02X%02X%02X", c.a, c.r, c.g, c.b ) );
	}

	public void writeNumber( String name, float value )
	{
		this.writeAttribute( name, ThreadStateHolder.format( value ) );
	}

	// Text as a Glyphs element holds it: characters XML can't carry are dropped.
	public String resolveText( String text )
	{
		return text == null ? null : text.replaceAll( "[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F\\uFFFE\\uFFFF]", "" );
	}
}
