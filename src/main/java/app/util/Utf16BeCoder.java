/*
 * A CharSequenceEncoder for UTF-16BE that passes replaceInvalid on to its base class.
 */
package app.util;

public final class Utf16BeCoder extends CharSequenceEncoder
{
	public Utf16BeCoder(boolean replaceInvalid)
	{
		super(new CharsetSpec(1201, "unicodeFFFE", "unicodeFFFE", "unicodeFFFE", "unicodeFFFE", 1200, "UTF-16BE"), replaceInvalid);
	}
}
