/*
 * Base for effects; copy duplicates one through Object.clone and rethrows a clone failure as
 * IllegalStateException.
 */
package chart.xml;

public class Effect implements Cloneable
{
	public Effect copy()
	{
		try
		{
			return (Effect)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
