/*
 * Holds a chart point made from a data index and its number.
 */
package chart.xml;

public final class NumberPoint extends PointValue
{
	public NumberPoint(int index, double number)
	{
		this.index = index;
		this.number = number;
	}
}
