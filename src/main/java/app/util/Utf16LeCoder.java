/*
 * A CharSequenceEncoder for UTF-16LE that passes replaceInvalid on to its base.
 */
package app.util;

public final class Utf16LeCoder extends CharSequenceEncoder
{
	public Utf16LeCoder(boolean replaceInvalid)
	{
		super(new CharsetSpec(1200, "utf-16", "utf-16", "utf-16", "utf-16", 1200, "UTF-16LE"), replaceInvalid);
	}
}
