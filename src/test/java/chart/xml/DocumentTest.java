/*
 * Tests of Document covering four things: the layout box computed for chart groups of different
 * types, deep copying of groups and nodes, node lookup by type and key, and which groups count as
 * visible or holding data. Each test builds a fresh document with document(), whose section view
 * carries the two rotations. Chart groups come from group(), which gives one data row of empty
 * points per count passed in.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.util.Rectangle;
import org.junit.Test;

public class DocumentTest
{
	/**
	 * The rotations are set on the section's view before the Document is built around that
	 * section, so computeLayoutBox sees them.
	 */
	static Document document(int rotationX, int rotationY)
	{
		Section section = new Section(new PageDocument());
		section.view.rotationX = rotationX;
		section.view.rotationY = rotationY;
		return new Document(section);
	}

	// a chart group of the type with series of the given point counts; overlap 0, gap width 150, shape 0
	static PlotGroup group(int type, int... points)
	{
		// Properties 10, 11 and 12 are fixed to 0, 150 and 0 so every group shares the same
		// overlap, gap width and shape, and only the type and point counts vary between tests.
		BasePlotGroup group = new BasePlotGroup();
		group.type = type;
		group.properties.set(10, 0);
		group.properties.set(11, 150);
		group.properties.set(12, 0);
		for (int n : points)
		{
			DataRow row = new DataRow();
			for (int i = 0; i < n; i++)
				row.points.add(new PointValue());
			group.rows.add(row);
		}
		return group;
	}

	@Test
	public void layoutBoxShrinksFor3DDepthAndKeepsPiesSquare()
	{
		// Rotations of 15 and 20 make the 3-D case shrink the box; the other types checked here
		// ignore them.
		Document doc = document(15, 20);
		Rectangle box = new Rectangle(10, 20, 400, 300);

		// line 3-D, 2 series of 4 categories: each series takes its own depth row
		Rectangle plot = doc.computeLayoutBox(group(3, 4, 4), box, new LayoutContext(), true);
		assertEquals(10f, plot.x, 0f);
		assertEquals(20f, plot.y, 0f);
		assertEquals(381.366f, plot.width, 0.01f);
		assertEquals(285.905f, plot.height, 0.01f);

		// The 400 by 300 box gives a square pie of 200 on each side.
		Rectangle pie = doc.computeLayoutBox(group(7, 4), box, new LayoutContext(), true);
		assertEquals(200f, pie.width, 0.001f);
		assertEquals(200f, pie.height, 0.001f);

		// Type 2 hands back the very box passed in, not a new rectangle, so a caller that changes
		// the result changes its input.
		assertSame(box, doc.computeLayoutBox(group(2, 4), box, new LayoutContext(), true));
	}

	@Test
	public void deepCopyPointsNodesAtCopiedGroups()
	{
		Document doc = document(0, 0);
		PlotGroup first = group(2, 3);
		doc.addSection(first);
		ChartItem axis = new ChartItem(1, null);
		axis.key = 7;
		axis.group = first;
		doc.addNode(axis);

		// The copy gets new groups and nodes owned by it, the axis points at the copied group, the
		// original's links stay as they were, and the id differs.
		Document copy = doc.deepCopy();
		PlotGroup copied = copy.getFirstSection();
		assertNotSame(first, copied);
		assertSame(copy, copied.owner);
		assertSame(doc, first.owner);
		ChartItem copiedAxis = copy.getNode(7);
		assertNotSame(axis, copiedAxis);
		assertSame(copied, copiedAxis.group);
		assertSame(copy, copiedAxis.owner);
		assertSame(first, doc.getNode(7).group);
		assertNotEquals(doc.id, copy.id);
	}

	@Test
	public void findNodeFallsBackToNodeOfType()
	{
		Document doc = document(0, 0);
		ChartItem category = new ChartItem(0, null);
		category.key = 1;
		ChartItem value = new ChartItem(1, null);
		value.key = 2;
		doc.addNode(category);
		doc.addNode(value);
		// Key 1 belongs to the type 0 node, so asking for type 1 with key 1 falls back to the node
		// of type 1.
		assertSame(category, doc.findNode(0, 1));
		assertSame(value, doc.findNode(1, 1));
	}

	@Test
	public void findNodeOfUnknownIdFallsBackToType()
	{
		Document doc = document(0, 0);
		ChartItem value = new ChartItem(1, null);
		value.key = 2;
		doc.addNode(value);
		assertSame(value, doc.findNode(1, 5));
	}

	/**
	 * The visible list is built on the original before copying; the copy must still list its own
	 * group, not the original's.
	 */
	@Test
	public void deepCopyListsItsOwnVisibleGroups()
	{
		Document doc = document(0, 0);
		doc.addSection(group(2, 3));
		doc.getVisibleSections();
		Document copy = doc.deepCopy();
		assertSame(copy.getFirstSection(), copy.getVisibleSections().get(0));
	}

	@Test
	public void contentCountsVisibleGroupsWithData()
	{
		Document doc = document(0, 0);
		PlotGroup hidden = group(2, 3);
		// The disabled group is left out of the visible list, leaving 2: type 12 with three points
		// and type 2 with none, neither of which makes hasContent true, while type 10 with two
		// points does.
		hidden.enabled = false;
		doc.addSection(hidden);
		doc.addSection(group(12, 3));
		doc.addSection(group(2));
		assertFalse(doc.hasContent());
		assertEquals(2, doc.getVisibleSections().size());

		Document other = document(0, 0);
		other.addSection(group(10, 2));
		assertTrue(other.hasContent());
	}
}
