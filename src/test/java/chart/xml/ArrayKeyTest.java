/*
 * Checks ArrayKey hashing and equality over ids, listIds and index, with the hash rebuilt by
 * refreshHash after the fields change.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ArrayKeyTest
{
	static ArrayKey key(int[] ids, int index)
	{
		ArrayKey k = new ArrayKey(new KeyRegistry(), false);
		k.ids = ids;
		k.listIds = null;
		k.index = index;
		k.refreshHash();
		return k;
	}

	@Test
	public void equalKeysHashAlike()
	{
		ArrayKey a = key(new int[] {3, 4}, 1);
		ArrayKey b = key(new int[] {3, 4}, 1);
		b.listIds = new int[0];
		b.refreshHash();
		assertEquals(a.hashCode(), b.hashCode());
		assertNotEquals(a, b);
		// Equality holds without refreshing a's hash, since a null and an empty listIds already
		// hashed alike.
		a.listIds = new int[0];
		assertEquals(a, b);
		assertNotEquals(a, key(new int[] {3, 4}, 2));
	}
}
