/*
 * Fills pattern with args through Messages.format, appends the text to sb and returns sb, so calls
 * can chain.
 */
package format;

import app.util.Messages;

public final class Templates
{
	public static StringBuilder appendFormat( StringBuilder sb, String pattern, Object... args )
	{
		return sb.append( Messages.format( pattern, args ) );
	}
}
