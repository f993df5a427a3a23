/*
 * Tests StateStack, which keeps RTF entries in scopes separated by markers. It keeps at most three
 * entries with equal names per scope, pops a whole scope at once, and looks up names only within
 * the current scope.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StateStackTest
{
	@Test
	public void keepsThreeEqualEntriesPerScope()
	{
		StateStack s = new StateStack();
		RtfEntry outer = new RtfEntry("b");
		s.push(outer);
		s.pushScopeMarker();
		RtfEntry first = new RtfEntry("b");
		s.push(first);
		s.push(new RtfEntry("b"));
		s.push(new RtfEntry("b"));
		RtfEntry last = new RtfEntry("b");
		s.push(last);
		// Outer, the marker and three of the four inner "b" entries give five, so one equal entry
		// was dropped.
		assertEquals(5, s.size());
		// Slot 1 is the scope marker, which reads as null.
		assertNull(s.entryAt(1));
		assertSame(last, s.findByName("b"));
		s.popScope();
		assertEquals(1, s.size());
		assertSame(outer, s.findByName("b"));
		s.pushScopeMarker();
		// A fresh marker hides the outer "b" from lookup.
		assertNull(s.findByName("b"));
	}
}
