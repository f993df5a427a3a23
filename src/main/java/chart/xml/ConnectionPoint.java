/*
 * Pairs an x operand and a y operand as one point, kept as given.
 */
package chart.xml;

public class ConnectionPoint
{
	public Operand x;
	public Operand y;

	public ConnectionPoint(Operand x, Operand y)
	{
		this.x = x;
		this.y = y;
	}
}
