/*
 * Exercises the separate jobs of BlockPadding: ISO 7816-4 padding of a byte block, a three-operand
 * formula chosen by mode, a static parseDocument that feeds XML bytes to an XmlRecorder, and a BSP
 * sorter that splits faces on a plane and collects them back to front. face and square build
 * single-outline faces from xyz triples, each with the same constructor arguments. Each test
 * checks one of these jobs.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import chart.xml.XmlRecorder;
import chart.xml.XmlTokenizer;

public class BlockPaddingTest
{
	@Test
	public void padsAndUnpadsIso7816()
	{
		// ISO 7816-4 padding writes 0x80 and then zeros; pad returns how many bytes it wrote, 8 -
		// 5 = 3, and unpad finds that count again from the marker.
		BlockPadding p = new BlockPadding(0);
		byte[] block = {1, 2, 3, 4, 5, 9, 9, 9};
		assertEquals(3, p.pad(block, 5));
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, (byte) 0x80, 0, 0}, block);
		assertEquals(3, p.unpad(block));
		// Padding from offset 0 fills the whole 8-byte block, and unpad still reports 8.
		byte[] full = new byte[8];
		assertEquals(8, p.pad(full, 0));
		assertEquals(8, p.unpad(full));
	}

	@Test
	public void unpadRejectsACorruptBlock()
	{
		BlockPadding p = new BlockPadding(0);
		// The first block ends in a zero with no 0x80 before it, and the second has no 0x80 at
		// all, so unpad refuses both.
		assertThrows(PaddingException.class, () -> p.unpad(new byte[] {1, 2, 3, 0}));
		assertThrows(PaddingException.class, () -> p.unpad(new byte[4]));
	}

	@Test
	public void appliesTheFormulaOfItsMode()
	{
		assertEquals(6.0, new BlockPadding(0).applyOperation(4, 3, 2), 0);
		assertEquals(5.0, new BlockPadding(2).applyOperation(4, 3, 2), 0);
		assertEquals(3.5, new BlockPadding(3).applyOperation(4, 3, 2), 0);
	}

	@Test
	public void tokenizesXmlBytes()
	{
		String xml = "<?xml version=\"1.0\"?>\n<root a=\"1&amp;2\" b='x\ty'>\n  <item>x &lt; y</item><!-- c -->"
				+ "<empty/><![CDATA[<raw>]]>&#65;</root>\0";
		XmlRecorder r = new XmlRecorder();
		// The declaration, the comment and whitespace-only text between tags are not reported to
		// the recorder.
		BlockPadding.parseDocument(xml.getBytes(StandardCharsets.UTF_8), r);
		int s = XmlTokenizer.START, a = XmlTokenizer.ATTRIBUTE, t = XmlTokenizer.TEXT, e = XmlTokenizer.END;
		// An empty element reports both a START and an END; the CDATA section and the character
		// reference join into one TEXT value, "<raw>A"; entities are resolved and the tab inside
		// b's value comes back as a space.
		assertEquals(Arrays.asList(s, a, a, s, t, e, s, e, t, e), r.kinds);
		assertEquals(Arrays.asList("root", "a", "b", "item", null, "item", "empty", "empty", null, "root"), r.names);
		assertEquals(Arrays.asList(null, "1&2", "x y", null, "x < y", null, null, null, "<raw>A", null), r.values);
	}

	@Test
	public void tokenizingStopsAtAnUnterminatedComment()
	{
		// A comment with no closing marker raises IllegalStateException instead of being skipped.
		assertThrows(IllegalStateException.class, () -> BlockPadding.parseDocument("<a><!-- open".getBytes(), new XmlRecorder()));
	}

	static Face face(double... xyz)
	{
		Face f = new Face(new Scale(0, 0, 1), 1, null, 0, 0);
		Polyline outline = new Polyline();
		for (int i = 0; i < xyz.length; i += 3)
			outline.add(new Point3(xyz[i], xyz[i + 1], xyz[i + 2]));
		f.add(outline);
		return f;
	}

	static Face square(double z)
	{
		// A unit square at height z, its corners listed counter-clockwise as seen from +z.
		return face(0, 0, z, 1, 0, z, 1, 1, z, 0, 1, z);
	}

	@Test
	public void partitionsFacesAndCollectsThemBackToFront()
	{
		Face splitter = square(0);
		Face onSurface = square(0);
		Face front = square(1);
		Face back = square(-1);
		// crosses z = 0 between its second and third point
		Face crossing = face(0, 0, -1, 1, 0, -1, 1, 0, 1, 0, 0, 1);
		BlockPadding sorter = new BlockPadding(0);
		BspNode root = new BspNode(11);
		// The first face in the list acts as the splitting plane, as the output order shows: back,
		// back piece, splitter, the coplanar face, front piece, front.
		sorter.partitionFaces(root, new ArrayList<>(Arrays.asList(splitter, front, back, crossing, onSurface)));
		ArrayList<Face> out = new ArrayList<>();
		sorter.collectFaces(root, out);

		// The crossing face is cut into a piece behind and a piece ahead, so the five faces given
		// come out as six.
		assertEquals(6, out.size());
		assertSame(back, out.get(0));
		assertSame(splitter, out.get(2));
		assertSame(onSurface, out.get(3));
		assertSame(front, out.get(5));
		Face behind = out.get(1);
		Face ahead = out.get(4);
		assertEquals(3, behind.get(0).size());
		assertEquals(3, ahead.get(0).size());
		// the cut is moved 0.03 of the edge to each side of the surface
		assertEquals(0.06, behind.get(0).get(2).z, 1e-6);
		assertEquals(-0.06, ahead.get(0).get(0).z, 1e-6);
		// The crossing edge runs from z -1 to 1, length 2, so 0.03 of it is 0.06 and no point of
		// the behind piece passes z = 0.06; the two pieces overlap across the plane.
		for (Point3 p : behind.get(0))
			assertTrue(p.z <= 0.06 + 1e-6);
		// The piece ahead shares the crossing face's normal object rather than getting a new one.
		assertSame(crossing.normal, ahead.normal);
	}
}
