/*
 * Tests PrefixedString reading a prefixed text from a token stream and packing byte arrays, each
 * behind a five-digit decimal length. The locale test runs under an Arabic default locale to check
 * that the length digits stay ASCII. It restores the old default in finally so later tests see the
 * usual locale.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import chart.xml.TokenInput;
import java.util.Locale;
import org.junit.Test;

public class PrefixedStringTest
{
	@Test
	public void readsTextAfterOneOrTwoPrefixBytes()
	{
		// The two inputs differ only in their leading bytes: the first must yield a ready string,
		// the second one not ready.
		PrefixedString s = PrefixedString.read(new TokenInput(new byte[] { 67, 1, 2, 'h', 'i' }));
		assertEquals("hi", s.text);
		assertTrue(s.ready);
		s = PrefixedString.read(new TokenInput(new byte[] { 5, 9, 0, 1, 'x' }));
		assertEquals("x", s.text);
		assertFalse(s.ready);
	}

	@Test
	public void packsArraysAfterFiveDigitLengths()
	{
		// "ab" packs as 00002ab and the empty array as 00000. Passing no arrays, or any null
		// array, gives null.
		assertArrayEquals("00002ab00000".getBytes(), PrefixedString.packArrays("ab".getBytes(), new byte[0]));
		assertNull(PrefixedString.packArrays());
		assertNull(PrefixedString.packArrays(new byte[1], null));
	}

	@Test
	public void packsAsciiDigitsUnderAnArabicLocale()
	{
		Locale old = Locale.getDefault();
		Locale.setDefault(Locale.forLanguageTag("ar-EG"));
		try
		{
			assertArrayEquals("00002ab".getBytes(), PrefixedString.packArrays("ab".getBytes()));
		}
		finally
		{
			Locale.setDefault(old);
		}
	}
}
