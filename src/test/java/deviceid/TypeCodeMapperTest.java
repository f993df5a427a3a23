/*
 * Exercises TypeCodeMapper. Populating a CompositeContainer builds one SchemeBlock per Row, keyed
 * by the three entry ids joined with slashes, and a second call keeps the same table. A plain
 * Container is rejected with a ClassCastException. The slot-index methods return -1 for some slots
 * and shift the later ones by an amount that depends on the constructor argument.
 */
package deviceid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.util.ArrayTable;
import app.util.CompositeContainer;
import app.util.Container;
import app.util.Meta;
import app.util.Row;
import app.util.SchemeBlock;

import org.junit.Test;

public class TypeCodeMapperTest {
	/**
	 * Only id and meta are set; every other field of the entry keeps its default.
	 */
	static Row.Entry entry(long id, Meta meta) {
		Row.Entry e = new Row.Entry();
		e.id = id;
		e.meta = meta;
		return e;
	}

	@Test
	public void buildsOneBlockPerRowOnce() {
		Meta a = new Meta(), b = new Meta(), c = new Meta();
		Row row = new Row();
		row.first = entry(7, a);
		row.second = entry(8, b);
		row.third = entry(9, c);
		CompositeContainer container = new CompositeContainer();
		container.rows.add(row);
		TypeCodeMapper mapper = new TypeCodeMapper(0);
		mapper.populateTable(container);

		// The cast requires populateTable to have stored an ArrayTable.
		ArrayTable table = (ArrayTable) container.table;
		assertEquals(1, table.blocks.size());
		SchemeBlock block = table.blocks.get(0);
		assertEquals("7/8/9", block.member.key);
		assertEquals(7, block.member.id);
		assertSame(a, block.member.primaryMeta);
		assertArrayEquals(new Meta[] {a, b, c}, block.member.metas);
		assertArrayEquals(new long[] {7, 8, 9}, block.scheme.ids);

		// A second populate must leave the existing table object in place rather than building a
		// new one.
		mapper.populateTable(container);
		assertSame(table, container.table);
	}

	@Test(expected = ClassCastException.class)
	public void plainContainerWithoutTableIsRejected() {
		new TypeCodeMapper(0).populateTable(new Container());
	}

	@Test
	public void slotsSkipTheDelegatedOnes() {
		TypeCodeMapper plain = new TypeCodeMapper(0), two = new TypeCodeMapper(2);
		assertEquals(14, plain.fifteenthIndex());
		// The sixteenth slot gives -1, and the seventeenth takes 15, the index right after the
		// fifteenth's 14.
		assertEquals(-1, plain.sixteenthIndex());
		assertEquals(15, plain.seventeenthIndex());
		assertEquals(-1, plain.thirtiethIndex());
		assertEquals(-1, plain.fortyFourthIndex());
		assertEquals(40, plain.fiftyFifthIndex());
		assertEquals(41, plain.fiftySixthIndex());
		// With an argument of 2, both slots move up by 11 (40 to 51, 41 to 52), so the shift is
		// not the argument itself.
		assertEquals(51, two.fiftyFifthIndex());
		assertEquals(52, two.fiftySixthIndex());
	}
}
