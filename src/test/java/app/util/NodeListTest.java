package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * NodeList.writeTo writes its items' text inside square brackets, each followed by a space, so an
 * empty list gives "[]" and "a", "b" give "[a b ]".
 */
public class NodeListTest
{
	@Test
	public void writesEachItemFollowedByASpace()
	{
		NodeList list = new NodeList(0);
		StringBuilder out = new StringBuilder();
		list.writeTo(out);
		assertEquals("[]", out.toString());
		for (String s : new String[] { "a", "b" })
		{
			Node n = new Node();
			n.text = s;
			list.items.add(n);
		}
		out.setLength(0);
		list.writeTo(out);
		assertEquals("[a b ]", out.toString());
		assertEquals(2, list.size());
	}
}
