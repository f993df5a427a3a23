/*
 * Every OperatorTable instance shares one substitution map from symbol codes to replacement code
 * points, and four of its entries are spot-checked here.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class OperatorTableTest {
	@Test
	public void sharesSubstitutionsForSymbolCodes() {
		OperatorTable a = new OperatorTable();
		// assertSame shows a second instance reuses the same map object instead of building its
		// own.
		assertSame(a.map, new OperatorTable().map);
		assertEquals(Integer.valueOf(0x2022), a.map.get(0xF0B7));
		assertEquals(Integer.valueOf(0x0020), a.map.get(0));
		assertEquals(Integer.valueOf(0x222a), a.map.get(0x22c3));
		assertEquals(Integer.valueOf(0x2219), a.map.get(0x22c5));
	}
}
