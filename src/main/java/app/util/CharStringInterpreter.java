package app.util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

// Runs a Type 2 charstring far enough to follow subroutine calls, hint masks and the seac form
// of endchar (base and accent character codes).
public class CharStringInterpreter
{
	public ArrayList<ByteReader> callStack = new ArrayList<>();
	public ArrayList<Integer> stack = new ArrayList<>();
	public XpsBuffer localSubrs;
	public XpsBuffer globalSubrs;
	public int stemCount;
	public boolean finished;
	public boolean error;
	public boolean hasSeac;
	public int seacBase;
	public int seacAccent;

	public CharStringInterpreter( byte[] program, XpsBuffer localSubrs, XpsBuffer globalSubrs )
	{
		this.localSubrs = localSubrs;
		this.globalSubrs = globalSubrs;
		this.call( program );
	}

	public ByteReader current()
	{
		return this.callStack.get( this.callStack.size() - 1 );
	}

	public void call( byte[] program )
	{
		this.callStack.add( new ByteReader( new ByteArrayInputStream( program ), (byte) 0 ) );
	}

	// Calls the subroutine the top operand names, biased as the INDEX size requires.
	public void callSubr( XpsBuffer subrs )
	{
		if( subrs == null || this.stack.isEmpty() )
		{
			this.markError();
			return;
		}
		int bias = subrs.count < 1240 ? 107 : subrs.count < 33900 ? 1131 : 32768;
		int index = this.stack.remove( this.stack.size() - 1 ) + bias;
		if( index < 0 || index >= subrs.count )
		{
			this.markError();
			return;
		}
		this.call( subrs.getEntry( index ) );
	}

	public void markError()
	{
		this.error = true;
	}
}
