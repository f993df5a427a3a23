/*
 * A CharSequenceEncoder for UTF-32BE that passes replaceInvalid on to its base.
 */
package app.util;

public final class Utf32BeCoder extends CharSequenceEncoder
{
	public Utf32BeCoder(boolean replaceInvalid)
	{
		super(new CharsetSpec(12001, "utf-32BE", "utf-32BE", "utf-32BE", "utf-32BE", 1200, "UTF-32BE"), replaceInvalid);
	}
}
