package app.util;

// Kind 0 returns from a subroutine, kind 2 ends the charstring.
public class FlowCommand extends CharStringCommand
{
	public int kind;

	public FlowCommand( int kind )
	{
		this.kind = kind;
	}

	@Override
	public void execute( CharStringInterpreter interpreter )
	{
		if( this.kind == 0 && interpreter.callStack.size() > 1 )
			interpreter.callStack.remove( interpreter.callStack.size() - 1 );
		else
			interpreter.finished = true;
	}
}
