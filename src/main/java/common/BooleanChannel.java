/*
 * A Channel subtype that only passes its name index up.
 */
package common;

public class BooleanChannel extends Channel
{
	public BooleanChannel(int name)
	{
		super(name);
	}
}
