/*
 * Holds one double value, set on a new instance by of.
 */
package chart.xml;

public class Percentage
{
	public double value;

	public static Percentage of( double value )
	{
		Percentage p = new Percentage();
		p.value = value;
		return p;
	}
}
