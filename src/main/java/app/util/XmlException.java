/*
 * Checked exception that carries only a message and is thrown by some XmlHandler callbacks.
 */
package app.util;

public class XmlException extends Exception
{
	public XmlException( String message )
	{
		super( message );
	}
}
