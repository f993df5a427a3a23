package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * MulTable(r) keeps squares rising to r² at index r and mirrored back down, plus products[i][v] =
 * squares[i] × v for byte values v. Radius 0 gives size 1, radii above 248 clamp to 248, and
 * tables for the same clamped size are cached and shared.
 */
public class MulTableTest
{
	@Test
	public void buildsSquareAndProductTablesForRadius()
	{
		MulTable t = new MulTable(3);
		assertArrayEquals(new int[] {0, 1, 4, 9, 4, 1, 0}, t.squares);
		assertEquals(7, t.products.length);
		assertEquals(9 * 255, t.products[3][255]);
		assertEquals(4 * 10, t.products[2][10]);
		assertEquals(4 * 10, t.products[4][10]);
		assertEquals(0, t.products[0][200]);
	}

	@Test
	public void clampsRadiusAndSharesCachedTables()
	{
		assertEquals(1, new MulTable(0).size);
		MulTable big = new MulTable(1000);
		assertEquals(248, big.size);
		assertEquals(248 * 248 * 255, big.products[248][255]);
		assertSame(big.squares, new MulTable(248).squares);
		assertSame(big.products, new MulTable(500).products);
	}
}
