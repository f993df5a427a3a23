/*
 * Checks that sortByOrder sorts elements by the value they report and keeps their list order among
 * equals.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class ElementOrderComparatorTest
{
	static OrderedElement e(int order)
	{
		return () -> order;
	}

	@Test
	public void sortsByOrderKeepingListPositionOnTies()
	{
		OrderedElement a = e(2), b = e(1), c = e(2), d = e(0);
		ArrayList<OrderedElement> list = new ArrayList<>(Arrays.asList(a, b, c, d));
		ElementOrderComparator.sortByOrder(list);
		// d (0), then b (1), then a before c, both 2.
		assertEquals(Arrays.asList(d, b, a, c), list);
	}
}
