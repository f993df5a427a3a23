/*
 * Checks that advancing a ParseStack drops top frames whose state gives no next state, moves the
 * first frame that has one onto that state, and keeps the bottom frame when it cannot move.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ParseStackTest
{
	// goes on to after on tokens only
	static class State extends ParseState
	{
		StateNode after;

		public StateNode next(boolean isToken)
		{
			return isToken ? after : null;
		}
	}

	@Test
	public void popsFramesThatCannotAdvanceButNeverTheLast()
	{
		State end = new State(), outer = new State(), inner = new State();
		outer.after = end;
		ParseStack stack = new ParseStack(outer);
		stack.frames.push(new ParseFrame(inner));
		assertTrue(stack.advance(true));
		assertEquals(1, stack.depth());
		assertSame(end, stack.topState());
		// end has no after, so nothing advances and the last frame stays.
		assertFalse(stack.advance(true));
		assertEquals(1, stack.depth());
	}
}
