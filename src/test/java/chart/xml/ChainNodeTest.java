/*
 * Exercises ChainNode on hand-built chains: finding the edge at an index from running starts,
 * choosing the resolve index by direction, deciding whether a chain is composite, and resolving
 * anchors to the chain's nodes.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChainNodeTest
{
	private static ChainEdge edge(int type, int span)
	{
		ChainEdge e = new ChainEdge();
		e.type = type;
		e.span = span;
		return e;
	}

	// A chain whose children are the given edges and a sentinel.
	private static ChainNode chain(ChainNode parent, ChainEdge... edges)
	{
		// Edges are linked back to front, so each points at the next and the last at a sentinel;
		// with no edges, firstChild is the sentinel itself.
		ChainNode n = new ChainNode();
		n.parent = parent;
		n.config = new ChainConfig();
		n.strategy = new ChainStrategy();
		ChainEdge sentinel = new ChainEdge();
		sentinel.sentinel = true;
		LayoutNode last = sentinel;
		for (int i = edges.length - 1; i >= 0; i--)
		{
			edges[i].next = last;
			last = edges[i];
		}
		n.firstChild = last;
		return n;
	}

	@Test
	public void findsTheEdgeWhoseRunningStartReachesAnIndex()
	{
		ChainEdge first = edge(2, 3), second = edge(2, 4);
		ChainNode n = chain(null, first, second);
		n.startIndex = 10;
		n.endIndex = 17;
		// From startIndex 10 the first edge spans 3, so the second starts at 13.
		assertSame(second, n.findAt(13, true));
		assertNull(n.findAt(12, true));
		assertSame(first, n.findAt(10, false));
		assertNull(n.findAt(20, false));
		// resolveIndex gives endIndex, or startIndex once the strategy's options are reversed.
		assertEquals(17, n.resolveIndex());
		((ChainStrategy) n.strategy).options.reversed = true;
		assertEquals(10, n.resolveIndex());
	}

	@Test
	public void isCompositeUnderACompositeParentWhenEdgesAllowIt()
	{
		ChainNode root = chain(null);
		((ChainConfig) root.config).alwaysComposite = true;
		Axis axis = new Axis();
		ChainEdge anchor = edge(0, 0);
		anchor.axis = axis;
		root.anchor = anchor;
		assertTrue(root.isComposite());
		// A child of the always-composite root is composite with edge types 2 and 3 but not with 2
		// and 5, unless the root anchor's axis is mixed; a chain without a parent is not
		// composite.
		assertTrue(chain(root, edge(2, 1), edge(3, 1)).isComposite());
		assertFalse(chain(root, edge(2, 1), edge(5, 1)).isComposite());
		axis.settings.mixed = true;
		assertTrue(chain(root, edge(2, 1), edge(5, 1)).isComposite());
		assertFalse(chain(null, edge(2, 1)).isComposite());
	}

	@Test
	public void resolvesAnAnchorToTheChainsNodes()
	{
		ChainNode n = chain(null);
		NodeRef anchor = new NodeRef();
		// An empty chain gets one node that is head and tail.
		Target made = n.resolveTarget(anchor);
		assertSame(made, n.getHead());
		assertSame(made, n.resolveTarget(anchor));
		// With distinct ends an anchor resolves through its root by source, else to the head.
		NodeBox root = new NodeBox();
		NodeRef cell = new NodeRef(), linked = new NodeRef();
		cell.parent = root;
		cell.source = "B2";
		root.bySource.put("B2", linked);
		n.setTail(new NodeRef());
		assertSame(linked, n.resolveTarget(cell));
		cell.source = "C3";
		assertSame(made, n.resolveTarget(cell));
	}
}
