/*
 * True when os.name starts with Windows; a missing os.name gives false.
 */
package app.util;

public final class Platform
{
	public static boolean isWindows()
	{
		return System.getProperty("os.name", "").startsWith("Windows");
	}
}
