package chart.xml;

/**
 * One frame of a parse stack and its current state.
 */
public class ParseFrame extends StackEntry
{
	public StateNode state;

	public ParseFrame(ParseState state)
	{
		this.state = state;
	}

	public boolean advance(boolean isToken)
	{
		StateNode next = state.next(isToken);
		if (next == null)
			return false;
		state = next;
		return true;
	}
}
