/*
 * Factory that wraps a string in a new TextSequence.
 */
package app.util;

public final class TextSequences
{
	public static TextSequence of( String text )
	{
		return new TextSequence( text );
	}
}
