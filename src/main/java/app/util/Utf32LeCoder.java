/*
 * A CharSequenceEncoder for UTF-32LE that passes replaceInvalid on to its base.
 */
package app.util;

public final class Utf32LeCoder extends CharSequenceEncoder
{
	public Utf32LeCoder(boolean replaceInvalid)
	{
		super(new CharsetSpec(12000, "utf-32", "utf-32", "utf-32", "utf-32", 1200, "UTF-32LE"), replaceInvalid);
	}
}
