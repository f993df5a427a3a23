/*
 * An outline whose copy is Object.clone's shallow field copy.
 */
package chart.xml;

public class Outline implements Cloneable
{
	public Outline copy()
	{
		try
		{
			return (Outline)clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Cannot happen, since the class implements Cloneable.
			throw new IllegalStateException(e);
		}
	}
}
