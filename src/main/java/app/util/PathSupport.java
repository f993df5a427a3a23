/*
 * Checks whether a string has characters and whether file paths use backslashes.
 */
package app.util;

import java.io.File;

public final class PathSupport
{
	public static boolean hasText( String s )
	{
		return s != null && !s.isEmpty();
	}

	public static boolean isWindows()
	{
		return File.separatorChar == '\\';
	}
}
