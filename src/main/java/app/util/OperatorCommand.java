package app.util;

// A charstring operator (escaped ones as 1200 + second byte).
public class OperatorCommand extends CharStringCommand
{
	public int code;

	public OperatorCommand( int code )
	{
		this.code = code;
	}

	public static CharStringCommand forCode( int code )
	{
		return code == 11 ? new FlowCommand( 0 ) : new OperatorCommand( code );
	}

	@Override
	public void execute( CharStringInterpreter interpreter )
	{
		java.util.ArrayList<Integer> stack = interpreter.stack;
		switch( this.code )
		{
			case 10:
				interpreter.callSubr( interpreter.localSubrs );
				return;
			case 29:
				interpreter.callSubr( interpreter.globalSubrs );
				return;
			case 1:
			case 3:
			case 18:
			case 23:
				interpreter.stemCount += stack.size() / 2;
				break;
			case 19:
			case 20:
				// hintmask and cntrmask: operands left are vstem hints, then one mask bit per stem
				interpreter.stemCount += stack.size() / 2;
				for( int i = 0; i < ( interpreter.stemCount + 7 ) / 8; i++ )
					interpreter.current().readByte();
				break;
			case 14:
				// endchar with four operands (five with a width) is seac: adx ady bchar achar
				if( stack.size() >= 4 )
				{
					interpreter.hasSeac = true;
					interpreter.seacBase = stack.get( stack.size() - 2 );
					interpreter.seacAccent = stack.get( stack.size() - 1 );
				}
				interpreter.finished = true;
				break;
		}
		stack.clear();
	}
}
