/*
 * Exercises ContentNode built on a RootNode. It covers making its frame and tail, which children
 * it accepts, and attributes that fall back to the owner's table attributes. It also covers deep
 * and shallow copies, and a DelegateView that reads from linked content once a LinkedRoot supplies
 * it.
 */
package chart.xml;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentNodeTest
{
	@Test
	public void acceptsOneFrameAndMakesTheTail()
	{
		RootNode root = new RootNode();
		ContentNode content = new ContentNode(root);
		// No frame exists until ensureTail runs; afterwards the frame ends with a ShapeNodeX.
		assertNull(content.findFrame());
		content.ensureTail();
		FrameNode frame = content.findFrame();
		assertNotNull(frame);
		assertTrue(frame.lastChild instanceof ShapeNodeX);

		// Once a frame exists, another default FrameNode or a ShapeNodeX is refused, yet a
		// FrameNode of type 1 is accepted; a TextNode throws IllegalArgumentException.
		assertFalse(content.canAccept(new FrameNode(root)));
		assertFalse(content.canAccept(new ShapeNodeX(root)));
		FrameNode other = new FrameNode(root);
		other.type = 1;
		assertTrue(content.canAccept(other));
		try
		{
			content.attach(new TextNode(root, "x"), null);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test
	public void textIsNotTakenForATable()
	{
		RootNode root = new RootNode();
		TableCell cell = new TableCell(root);
		ParagraphNode paragraph = new ParagraphNode(root);
		TableElement table = new TableElement(root);
		cell.attach(paragraph, null);
		cell.attach(table, paragraph);
		paragraph.attach(new TextNode(root, "x"), null);
		// findDescendant(6, 0, true) must return the table although the paragraph before it holds
		// text.
		assertSame(table, cell.findDescendant(6, 0, true));
	}

	@Test
	public void attributesFallBackToOwnerTable()
	{
		RootNode root = new RootNode();
		root.owner = new DocumentOwner();
		ContentNode content = new ContentNode(root);
		// Key 2600 is stored in the owner's tableAttributes, not on the node, so getAttribute
		// finds it while getOwnAttribute returns null.
		content.setAttribute(2600, "grid");
		assertEquals("grid", root.owner.tableAttributes.get(2600));
		assertEquals("grid", content.getAttribute(2600));
		assertNull(content.getOwnAttribute(2600));

		content.setAttribute(2090, 5);
		content.setAttribute(2260, 1);
		assertNull(content.getAttribute(2090));
		assertEquals(1, content.getAttribute(2260));
	}

	@Test
	public void duplicateCopiesPropertiesAndChildren()
	{
		RootNode root = new RootNode();
		ContentNode content = new ContentNode(root);
		content.setAttribute(7, "a");
		content.ensureTail();
		NodeCursor cursor = content.getCursor();
		assertSame(cursor, content.getCursor());

		// getCursor hands back one instance per node. A copy gets its own attributes, a new frame
		// parented to the copy and a new cursor, while copyShallow brings no children.
		ContentNode copy = (ContentNode) content.copyNode(false);
		copy.setAttribute(7, "b");
		assertEquals("a", content.getAttribute(7));
		assertNotSame(content.findFrame(), copy.findFrame());
		assertSame(copy, copy.findFrame().getParentNode());
		assertNotSame(cursor, copy.getCursor());
		assertNull(content.copyShallow().firstChild);
	}

	@Test
	public void delegateViewReadsLinkedContent()
	{
		LinkedRoot root = new LinkedRoot();
		ContentNode content = new ContentNode(root);
		ContentNode.DelegateView view = new ContentNode.DelegateView(content);
		// The view reads the node's own value until root.linkedContent is set, then reads the
		// linked node, and writes through the view leave the linked value unchanged.
		content.setAttribute(3, "own");
		assertEquals("own", view.getAttribute(3));

		ContentNode linked = new ContentNode(new RootNode());
		linked.setAttribute(3, "linked");
		root.linkedContent = linked;
		assertEquals("linked", view.getAttribute(3));
		view.setAttribute(3, "ignored");
		assertEquals("linked", linked.getAttribute(3));
		assertTrue(content.getTableView().attributes instanceof ContentNode.DelegateView);
	}
}
