/*
 * A plain pair of an int index and a double value.
 */
package chart.xml;

public final class AdjValue
{
	public int index;
	public double value;
}
