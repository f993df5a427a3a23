/*
 * Creates a new JDK decoder for the charset of the given name.
 */
package app.util;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public final class Charsets
{
	public static CharsetDecoder decoder( String name )
	{
		return Charset.forName( name ).newDecoder();
	}
}
