/*
 * Tests a char buffer whose used length is kept apart from its array size. Growth doubles the
 * array unless the request is larger, equality and hash look only at the used chars, and
 * out-of-range reads and negative capacities throw.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CharArrayBuilderTest
{
	@Test
	public void growsByDoublingAndKeepsChars()
	{
		CharArrayBuilder b = new CharArrayBuilder(4);
		b.chars[0] = 'x';
		b.length = 1;
		// Capacity 4 asked for 5 doubles to 8, and the one used char must survive the copy.
		b.ensureCapacity(5);
		assertEquals(8, b.chars.length);
		assertEquals('x', b.charAt(0));
		// Doubling 8 gives 16, which is short of 20, so the requested size itself is taken.
		b.ensureCapacity(20);
		assertEquals(20, b.chars.length);
		CharArrayBuilder empty = new CharArrayBuilder();
		empty.ensureCapacity(1);
		assertEquals(4, empty.chars.length);
	}

	@Test
	public void equalsLooksOnlyAtUsedChars()
	{
		CharArrayBuilder a = builderOf("ab");
		CharArrayBuilder b = builderOf("ab");
		// Spare capacity past the used length must not change equality or the hash.
		b.ensureCapacity(40);
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		assertNotEquals(a, builderOf("ac"));
		assertEquals("a b", a.toString());
	}

	@Test(expected = IndexOutOfBoundsException.class)
	public void charAtPastLengthThrows()
	{
		builderOf("ab").charAt(2);
	}

	@Test(expected = IllegalArgumentException.class)
	public void negativeCapacityThrows()
	{
		new CharArrayBuilder(-1);
	}

	private static CharArrayBuilder builderOf(String s)
	{
		CharArrayBuilder b = new CharArrayBuilder();
		b.ensureCapacity(s.length());
		// Writes straight into the backing array and sets the length by hand.
		s.getChars(0, s.length(), b.chars, 0);
		b.length = s.length();
		return b;
	}
}
