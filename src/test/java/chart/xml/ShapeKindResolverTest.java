/*
 * Tests ShapeKindResolver, which maps a BreakNode's type code to a shape kind and visits layout
 * elements. For one type code the resulting kind depends on whether the root is a SectionNode.
 * When the break's widget is laid out after an anchor and holds only a spacer, accept skips the
 * break.
 */
package chart.xml;

import static org.junit.Assert.*;

import java.util.ArrayList;
import org.junit.Test;

public class ShapeKindResolverTest
{
	/**
	 * Places a BreakNode inside a ChainableWidget whose container is the given root, the chain the
	 * resolver walks to reach the section.
	 */
	static ShapeKindResolver breakIn(BaseNode root, int typeCode)
	{
		BreakNode node = new BreakNode();
		node.typeCode = typeCode;
		ChainableWidget widget = new ChainableWidget();
		widget.container = root;
		node.container = widget;
		return new ShapeKindResolver(node);
	}

	@Test
	public void breakKindsFollowTheTypeCodeAndASectionBreakNeedsSectionText()
	{
		SectionNode section = new SectionNode();
		// Code 21857 gives kind 5 under a SectionNode and kind 3 under a plain BaseNode.
		assertEquals(5, breakIn(section, 21857).getShapeKind());
		assertEquals(3, breakIn(new BaseNode(), 21857).getShapeKind());
		assertEquals(6, breakIn(section, 21858).getShapeKind());
		assertEquals(1, breakIn(section, 10528).getShapeKind());
		assertEquals(4, breakIn(section, 21595).getShapeKind());
		assertEquals(3, breakIn(section, 21537).getShapeKind());
	}

	@Test
	public void aBreakIsVisitedUnlessGroupedWithASpacer()
	{
		ArrayList<LayoutElement> seen = new ArrayList<>();
		ShapeKindResolver element = breakIn(new SectionNode(), 21577);
		// A lone break is visited exactly once, as the resolver itself.
		element.accept(seen::add);
		assertEquals(1, seen.size());
		assertSame(element, seen.get(0));

		// its widget, laid out after an anchor, holds only a spacer (0x5449): the break is grouped with it and not visited
		ChainableWidget w = (ChainableWidget) element.getShape().container;
		w.resolved = w.measured = true;
		NodeBox box = new NodeBox();
		box.style = new NodeStyle();
		box.prevBox = new AnchorNode();
		w.parent = box;
		ElementNode spacer = new ElementNode();
		spacer.typeCode = 0x5449;
		spacer.definition = box;
		spacer.container = w;
		// Setting the spacer as both the first and the last child makes it the widget's only
		// child.
		w.startChild = w.endChild = spacer;
		element.accept(seen::add);
		// The count stays at one, so the second accept added nothing.
		assertEquals(1, seen.size());
	}
}
