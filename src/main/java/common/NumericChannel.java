/*
 * Numeric channel holding its unit code and a maximum that stays NaN until set.
 */
package common;

public class NumericChannel extends Channel
{
	public int units;
	public double max = Double.NaN;

	public NumericChannel(int name)
	{
		super(name);
	}
}
