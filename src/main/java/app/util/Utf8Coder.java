/*
 * A CharSequenceEncoder for UTF-8 that passes replaceInvalid on to its base.
 */
package app.util;

public final class Utf8Coder extends CharSequenceEncoder
{
	public Utf8Coder(boolean replaceInvalid)
	{
		super(new CharsetSpec(65001, "utf-8", "utf-8", "utf-8", "utf-8", 1200), replaceInvalid);
	}
}
