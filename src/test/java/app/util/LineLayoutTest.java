package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Piece is a minimal LineElement: its type sets its role in the line, and it records the width and
 * x that LineLayout assigns. The tests build lines from a SegmentList range, then check bounds,
 * alignment, justification, the built node and which types or modes are refused.
 */
public class LineLayoutTest
{
	static class Piece implements LineElement
	{
		int type;
		double natural, width, x;
		LineBounds bounds;
		PartList node = new PartList();

		Piece(int type, double natural, double ascent)
		{
			this.type = type;
			this.natural = natural;
			this.bounds = new LineBounds(natural);
			this.bounds.ascent = ascent;
			// Descent is a quarter of ascent, so the tallest piece (ascent 12) gives the line a
			// descent of 3.
			this.bounds.descent = ascent / 4;
		}

		public int getType() { return type; }
		public double getNaturalWidth() { return natural; }
		public LineBounds getBounds() { return bounds; }
		public NodeBase toNode() { return node; }
		public void setWidth(double width) { this.width = width; }
		public double getWidth() { return width; }
		public void setX(double x) { this.x = x; }
	}

	@Test
	public void alignsAndJustifiesWithoutTrailingSpace()
	{
		Piece w1 = new Piece(0, 30, 8), s1 = new Piece(1, 10, 0), w2 = new Piece(0, 40, 12), s2 = new Piece(1, 10, 0);
		LineLayout line = new LineLayout(new SegmentList<>(new ArrayList<>(Arrays.asList(w1, s1, w2, s2)), 0, 4));
		// The trailing space s2 is dropped from lineElements but kept in elements; the bounds
		// width, 90, is the sum of all four natural widths.
		assertEquals(3, line.lineElements.count);
		assertEquals(4, line.elements.count);
		assertEquals(90, line.getBounds().width, 0);
		assertEquals(12, line.getBounds().ascent, 0);
		assertEquals(3, line.getBounds().descent, 0);

		// Mode 1 in width 100: the content without the trailing space is 80, so w1 starts at (100
		// − 80) / 2 = 10, s1 at 40 and w2 at 50.
		line.align(1, 0, 100);
		assertEquals(10, w1.x, 0);
		assertEquals(40, s1.x, 0);
		assertEquals(50, w2.x, 0);
		line.align(2, 10, 100);
		assertEquals(10, w1.x, 0);
		assertEquals(10, line.x, 0);

		line.align(3, 0, 100);
		// Mode 3 gives all 20 units of slack to the one inner space (10 → 30), moving w2 to 60
		// while its own width stays 40.
		assertEquals(30, s1.width, 0);
		assertEquals(60, w2.x, 0);
		assertEquals(40, w2.width, 0);

		line.setExtent(7);
		// Only the three lineElements' nodes are built, and the extent set above becomes the
		// group's dy.
		PartList built = (PartList)line.build();
		assertEquals(Arrays.asList(w1.node, s1.node, w2.node), built.items);
		assertEquals(7, built.transform.dy, 0);
		try
		{
			line.align(4, 0, 100);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test
	public void onlyStretchAndFixedPiecesAreWidths()
	{
		LineLayout line = new LineLayout(new SegmentList<>(new ArrayList<>(Arrays.asList(new Piece(2, 5, 1), new Piece(0, 10, 1))), 0, 2));
		// The type 2 piece adds to neither fixedWidth nor stretchWidth, so only the type 0 piece's
		// 10 is counted; a type 3 piece makes the constructor throw.
		assertEquals(10, line.fixedWidth, 0);
		assertEquals(0, line.stretchWidth, 0);
		try
		{
			new LineLayout(new SegmentList<>(new ArrayList<>(Arrays.asList(new Piece(3, 5, 1), new Piece(0, 10, 1))), 0, 2));
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}
}
