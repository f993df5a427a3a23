/*
 * isNullOrEmpty is true for null or a zero-length string; spaces count as content.
 */
package chart.xml;

// String checks.
public final class TextUtil
{
	public static boolean isNullOrEmpty(String s)
	{
		return s == null || s.isEmpty();
	}
}
