/*
 * Base of an operation that runs against the charstring interpreter it is given.
 */
package app.util;

public abstract class CharStringCommand
{
	public abstract void execute( CharStringInterpreter interpreter );
}
