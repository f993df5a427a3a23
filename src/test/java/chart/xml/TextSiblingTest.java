package chart.xml;

import static org.junit.Assert.*;

import org.junit.Test;

public class TextSiblingTest
{
	@Test
	public void aRunFindsItsNeighbourTextRunOverNonTextElementsWhenTheFormatsMatch()
	{
		ElementNode first = new ElementNode(), mark = new ElementNode(), last = new ElementNode();
		first.shapeType = last.shapeType = 9216;
		mark.shapeType = 25604;
		first.next = mark;
		mark.previous = first;
		mark.next = last;
		last.previous = mark;
		assertSame(first, LayoutRenderer.findPreviousTextSibling(last));
		assertSame(last, LayoutRenderer.findNextTextSibling(first));
		assertNull(LayoutRenderer.findPreviousTextSibling(first));
		last.format.vertical = true;
		assertNull(LayoutRenderer.findNextTextSibling(first));
	}
}
