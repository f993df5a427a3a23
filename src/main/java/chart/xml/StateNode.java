package chart.xml;

/**
 * A state of the parse automaton.
 */
public abstract class StateNode
{
	// the state after a token (isToken) or another item, or null when this state cannot go on
	public abstract StateNode next(boolean isToken);
}
