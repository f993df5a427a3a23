/*
 * Drives separate ContentWrapper constructor overloads, each with the methods that go with it.
 * These cover text format detection from raw bytes, ODF font-face output, a binary record read by
 * its flags, header/footer story lookup and creation, selecting layout nodes by an IteratorSpec,
 * and a set of style ids it refuses.
 */
package chart.xml;

import static org.junit.Assert.*;

import app.util.ByteSink;
import app.util.CharsetCoder;
import java.util.ArrayList;
import org.junit.Test;

public class ContentWrapperTest
{
	static FormatGuess guess(byte[] bytes)
	{
		// The bytes go through a TextReader with the default charset into a TextScanner;
		// detectTextFormat returns null when the bytes do not read as text.
		common.TextReader reader = new common.TextReader(new ByteSink(bytes, false), CharsetCoder.getDefault(), false);
		return new ContentWrapper(new common.TextScanner(reader)).detectTextFormat();
	}

	@Test
	public void fontFaceLeavesOutDefaultPitchAndFamily()
	{
		StringBuilder out = new StringBuilder();
		ContentWrapper odf = new ContentWrapper(25);
		odf.target = new OdfWriter(new XmlWriter(out), null);
		FontInfo font = new FontInfo();
		font.name = "Arial";
		font.family = 2;
		odf.writeFontFace(font);
		// Font family 2 comes out as generic "swiss", and no pitch attribute is written.
		assertEquals("<style:font-face style:name=\"Arial\" svg:font-family=\"Arial\" style:font-family-generic=\"swiss\"/>", out.toString());
	}

	@Test
	public void plainTextIsDetectedAndControlNoiseIsNot()
	{
		FormatGuess text = guess("Plain words, in short lines.\nAnother line of text.\n".getBytes());
		assertEquals(62, text.format);
		assertFalse(text.hasFormatChars);
		byte[] noise = new byte[64];
		// Every 8th byte is 'a' and the rest are control bytes 1 to 5, which must not be taken as
		// text.
		for (int i = 0; i < noise.length; i++)
			noise[i] = (byte) (i % 8 == 0 ? 'a' : 1 + i % 5);
		assertNull(guess(noise));
	}

	@Test
	public void recordFieldsAreReadByTheirFlags()
	{
		// Read as little-endian ints these are 0, 5, 2, 7, 1, 2. The record yields list index 7
		// and the pair 1, 2 under key 31300 of its AttributeBag target.
		ByteSink data = new ByteSink(new byte[] { 0, 0, 0, 0, 5, 0, 0, 0, 2, 0, 0, 0, 7, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0 }, false);
		ContentWrapper record = new ContentWrapper(new app.util.BinaryReader(data));
		assertEquals(7, record.getListIndex());
		assertArrayEquals(new int[] { 1, 2 }, (int[]) ((AttributeBag) record.target).get(31300));
	}

	@Test
	public void storiesAreIndexedByTypeAndMadeOnDemand()
	{
		ContentWrapper stories = new ContentWrapper(27);
		RootNode doc = new RootNode();
		assertNull(stories.getHeaderFooter(doc, 7, false));
		// Lookup with create false returns null, while create true makes the story. A later lookup
		// of type 7 finds it again even with a null document, so the wrapper keeps it by type.
		HeaderFooter footer = stories.getHeaderFooter(doc, 7, true);
		assertSame(footer, stories.getHeaderFooter(null, 7, false));
		try
		{
			// Story type 12 has no index in a wrapper built with 27 and throws, but maps to 0 in
			// one built with 22.
			stories.getStoryIndex(12);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
		assertEquals(0, new ContentWrapper(22).getStoryIndex(12));
	}

	@Test
	public void iterationTakesChildrenOfATypeFromAStart()
	{
		LayoutNode root = new LayoutNode();
		root.type = 1;
		LayoutNode[] kids = new LayoutNode[4];
		for (int i = 0; i < kids.length; i++)
		{
			kids[i] = new LayoutNode();
			// Sibling types are 2, 2, 9, 2.
			kids[i].type = i == 2 ? 9 : 2;
			kids[i].parent = root;
			if (i == 0)
				root.firstBox = kids[i];
			else
			{
				kids[i].prevBox = kids[i - 1];
				kids[i - 1].nextBox = kids[i];
			}
		}
		IteratorSpec spec = new IteratorSpec();
		spec.axes = new int[] { 1 };
		spec.types = new int[] { 2 };
		spec.starts = new int[] { 2 };
		spec.includeSelf = new boolean[0];
		spec.steps = new int[0];
		spec.counts = new int[0];
		// Start 2 among type-2 children skips kids[0], the first match. The 9 is passed over,
		// leaving kids[1] and kids[3].
		ArrayList<LayoutNode> found = new ContentWrapper(new ShapeElementRenderer(null)).selectAll(spec, root);
		assertEquals(2, found.size());
		assertSame(kids[1], found.get(0));
		assertSame(kids[3], found.get(1));
	}

	@Test
	public void idSetRefusesEveryIdItWasGiven()
	{
		ContentWrapper ids = new ContentWrapper(new int[] { 5, 9 });
		StyleRef ref = new StyleRef();
		ref.styleId = 9;
		// Style ids 5 and 9 are refused and any other id, such as 7, is accepted.
		assertFalse(ids.accepts(ref));
		ref.styleId = 7;
		assertTrue(ids.accepts(ref));
	}
}
