/*
 * Tests CryptoFactory. It checks the JCA engines it creates, how skipGrouping decides whether a
 * separator ends a number, how stripLenientArgs cleans token lists, conversion by kind, a
 * constructor that reads from a BinaryReader, and table builders. The default FORMAT locale is set
 * to US before each test and restored afterwards, so number handling does not depend on the
 * machine running the tests.
 */
package deviceid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.util.ArrayTable;
import app.util.BinaryReader;
import app.util.ByteSink;
import chart.xml.ArgumentToken;
import chart.xml.PrefixToken;
import chart.xml.QuoteToken;
import chart.xml.SeparatorToken;
import chart.xml.SpacerToken;
import chart.xml.WordToken;

public class CryptoFactoryTest
{
	/**
	 * The locale in effect before each test, put back afterwards.
	 */
	Locale saved;

	@Before
	public void usLocale()
	{
		saved = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.Category.FORMAT, Locale.US);
	}

	@After
	public void restoreLocale()
	{
		Locale.setDefault(Locale.Category.FORMAT, saved);
	}

	@Test
	public void makesJcaEngines() throws Exception
	{
		CryptoFactory f = new CryptoFactory(0);
		byte[] abc = "abc".getBytes("US-ASCII");
		// The created digest must match the JDK's own SHA-1 on the same input.
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(abc), f.createMessageDigest("SHA-1").digest(abc));
		assertEquals("AES/ECB/NoPadding", f.createCipher("AES/ECB/NoPadding").getAlgorithm());
		assertEquals("DH", f.createKeyAgreement("DH").getAlgorithm());
		assertEquals("AES", f.createAlgorithmParameters("AES").getAlgorithm());
		assertEquals("SHA256withRSA", f.createSignature("SHA256withRSA").getAlgorithm());
		assertEquals("RSA", f.createKeyFactory("RSA").getAlgorithm());
		// An unknown algorithm name fails with NoSuchAlgorithmException.
		assertThrows(NoSuchAlgorithmException.class, () -> f.createMessageDigest("NO-SUCH"));
	}

	@Test
	public void separatorEndsTheNumberUnlessItIsAValidGroupOrTheFirstPoint()
	{
		CryptoFactory f = new CryptoFactory(0);
		// A comma followed by three digits is a valid thousands group, so the number goes on.
		assertFalse(f.skipGrouping(',', "1,234.5", 1, new StringBuilder("1")));
		// Only two digits follow the comma, so it ends the number.
		assertTrue(f.skipGrouping(',', "1,23", 1, new StringBuilder("1")));
		assertTrue(f.skipGrouping(',', "1,2x4", 1, new StringBuilder("1")));
		// The first decimal point is part of the number.
		assertFalse(f.skipGrouping('.', "1234.5", 4, new StringBuilder("1234")));
		// A second point after "1.2" ends the number.
		assertTrue(f.skipGrouping('.', "1.2.3", 3, new StringBuilder("1.2")));
		// A comma after the decimal point ends the number.
		assertTrue(f.skipGrouping(',', "1.2,345", 3, new StringBuilder("1.2")));
		// A character that is not a separator is answered with false.
		assertFalse(f.skipGrouping('x', "1x", 1, new StringBuilder("1")));
	}

	@Test
	public void stripsLenientArgumentsAndSpacesWords()
	{
		CryptoFactory f = new CryptoFactory(0);
		WordToken w1 = new WordToken();
		WordToken w2 = new WordToken();
		// A separator, a lenient argument and a separator between two words collapse into one
		// SpacerToken.
		ArrayList<Object> out = f.stripLenientArgs(new ArrayList<>(Arrays.asList(w1, new SeparatorToken(), new ArgumentToken(false), new SeparatorToken(), w2)), null);
		assertEquals(3, out.size());
		assertSame(w1, out.get(0));
		assertTrue(out.get(1) instanceof SpacerToken);
		assertSame(w2, out.get(2));

		ArgumentToken kept = new ArgumentToken(true);
		// A non-lenient argument is kept, and its separators are dropped without a spacer.
		assertEquals(Arrays.asList(w1, kept, w2), f.stripLenientArgs(new ArrayList<>(Arrays.asList(w1, new SeparatorToken(), kept, new SeparatorToken(), w2)), null));

		PrefixToken prefix = new PrefixToken();
		QuoteToken quote = new QuoteToken();
		// A spacer goes between the prefix and the first word, giving prefix, spacer, w1, quote,
		// w2.
		out = f.stripLenientArgs(new ArrayList<>(Arrays.asList(prefix, w1, quote, w2)), null);
		assertEquals(5, out.size());
		assertTrue(out.get(1) instanceof SpacerToken);
		assertSame(quote, out.get(3));

		// A list of only separators and a lenient argument comes back empty.
		assertTrue(f.stripLenientArgs(new ArrayList<>(Arrays.asList(new SeparatorToken(), new ArgumentToken(false), new SeparatorToken())), null).isEmpty());
		ArrayList<Object> empty = new ArrayList<>();
		// An empty input is returned as the same list.
		assertSame(empty, f.stripLenientArgs(empty, null));
	}

	@Test
	public void convertsByKind()
	{
		// The result depends on the kind given to the constructor as well as on the arguments.
		assertEquals(45.0, new CryptoFactory(2).convert(1, 1), 1e-9);
		assertEquals(1.0, new CryptoFactory(0).convert(2, 60), 1e-9);
	}

	@Test
	public void readerConstructorSkipsTheHeaderBlock()
	{
		// header 0x0102, length 3, three bytes skipped, then 0x2A
		ByteSink input = new ByteSink(new byte[] {2, 1, 3, 0, 9, 9, 9, 42}, false);
		CryptoFactory f = new CryptoFactory(new BinaryReader(input));
		// 2 header bytes + 2 length bytes + 3 skipped bytes put the position at 7.
		assertEquals(7, input.getPosition());
		assertEquals(42, input.readByte());
		// After reading the header, convert(1, 60) gives 0.5.
		assertEquals(0.5, f.convert(1, 60), 1e-9);
	}

	@Test
	public void buildsANewTableEachTime()
	{
		CryptoFactory f = new CryptoFactory(0);
		assertTrue(f.newTable() instanceof ArrayTable);
		assertTrue(f.newDefaultBuilder().build() instanceof ArrayTable);
		// Each builder builds a new table.
		assertNotSame(f.newBuilder(null).build(), f.newBuilder(null).build());
		assertNotSame(f.newDefaultTable(), f.newDefaultTable());
	}
}
