/*
 * Callbacks fed piece by piece as an XML document is read, one method for each kind of part. Only
 * the start, doctype, attribute, declaration, unparsed and text-end callbacks declare
 * XmlException, so only they can stop reading with a checked error.
 */
package app.util;

// Receives the parts of an XML document as they are read.
public interface XmlHandler
{
	void onStart( String text ) throws XmlException;

	void onComment( String text );

	void onEntity( String text );

	/**
	 * The characters are chars[start] through chars[start + length - 1].
	 */
	void onChars( char[] chars, int start, int length );

	void onProcessing( String text );

	void onCdata( String text );

	void onDone();

	void onDoctype( String name, String publicId, String systemId ) throws XmlException;

	void onFlushDone();

	void flush();

	void onAttribute( String name, String value ) throws XmlException;

	void onNamespace( String prefix, String uri );

	void onElementPair( String first, String second );

	void onDeclaration( String first, String second, String third, String fourth ) throws XmlException;

	void onUnparsed( String text ) throws XmlException;

	void onTextStart( String text );

	void onTextEnd( String text ) throws XmlException;
}
