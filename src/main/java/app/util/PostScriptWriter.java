package app.util;

// Collects PostScript program text.
public class PostScriptWriter
{
	public final StringBuilder text = new StringBuilder();

	public void write( String s )
	{
		text.append( s );
	}

	// An operand is followed by the space that separates it from the next token.
	public void writeOperand( String s )
	{
		text.append( s ).append( ' ' );
	}
}
