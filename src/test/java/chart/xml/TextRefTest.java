/*
 * Tests TextRef equality, which compares text after Unicode normalization and ignoring case, and
 * also compares the matchCase flag. copy keeps the hash code.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextRefTest
{
	static TextRef ref(String text)
	{
		TextRef r = new TextRef();
		r.setText(text);
		return r;
	}

	@Test
	public void comparesTextIgnoringCaseAndNormalForm()
	{
		TextRef a = ref("Cafe\u0301");
		// The decomposed "e" plus combining acute accent is stored in its composed form.
		assertEquals("Caf\u00e9", a.normalizedText);
		// Case differences are ignored; a missing accent is not.
		assertTrue(a.equals(ref("CAFE\u0301")));
		assertFalse(a.equals(ref("Cafe")));
		TextRef b = a.copy();
		b.matchCase = false;
		// A different matchCase setting alone makes two refs unequal.
		assertFalse(a.equals(b));
		assertEquals(a.hashCode(), a.copy().hashCode());
	}
}
