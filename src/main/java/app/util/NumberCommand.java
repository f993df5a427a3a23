/*
 * A charstring command holding one integer, which running it appends to the interpreter's operand
 * stack.
 */
package app.util;

// Pushes an operand.
public class NumberCommand extends CharStringCommand
{
	public int value;

	public NumberCommand( int value )
	{
		this.value = value;
	}

	@Override
	public void execute( CharStringInterpreter interpreter )
	{
		interpreter.stack.add( this.value );
	}
}
