/*
 * Tests one int; isZero is true only for 0.
 */
package chart.xml;

public final class ValueChecks
{
	public static boolean isZero(int value)
	{
		return value == 0;
	}
}
