/*
 * A shadow with no fields of its own, copied by a shallow clone.
 */
package chart.xml;

public class Shadow implements Cloneable
{
	public Shadow copy()
	{
		try
		{
			return (Shadow)clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Unreachable, since the class implements Cloneable.
			throw new IllegalStateException(e);
		}
	}
}
