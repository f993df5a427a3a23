/*
 * Tests FontFile in three roles: parsing a format 0 name table, reading streams out of a
 * compound-file image, and registering widgets to solve layout constraints. Helpers build each
 * input in memory: nameTable packs big-endian name records behind 8 filler bytes, entry writes one
 * directory entry, and Box and size give minimal widgets and constraints. The name tests check
 * which platform and language wins each field, the storage tests follow FAT and mini FAT chains,
 * and the layout tests check constraint order, resets, scale spread through ratio links, and
 * implied constraints left without cover.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import layout.Constraint;
import layout.ConstraintApplicator;
import layout.DimensionLink;
import layout.LayoutContainer;
import layout.LayoutContext;
import layout.LayoutNode;
import layout.LayoutVariable;
import layout.LinkConstraint;
import layout.SizeLimit;
import layout.Widget;
import layout.WidgetId;
import org.junit.Test;

public class FontFileTest
{
	// name table: format 0, records of platform, encoding, language, name id and text
	static byte[] nameTable(Object... records)
	{
		// Each record is five values, so any trailing partial group is dropped.
		int count = records.length / 5;
		ByteBuffer head = ByteBuffer.allocate(6 + 12 * count);
		ByteArrayOutputStream strings = new ByteArrayOutputStream();
		// Header: format 0, record count, then the string storage offset, 6 plus 12 bytes per
		// record.
		head.putShort((short)0).putShort((short)count).putShort((short)(6 + 12 * count));
		for (int i = 0; i < records.length; i += 5)
		{
			int platform = (Integer)records[i];
			// Mac platform strings are single-byte Latin-1; all others are UTF-16BE.
			byte[] text = ((String)records[i + 4]).getBytes(platform == 1 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16BE);
			for (int j = 0; j < 4; j++)
				head.putShort((short)(int)(Integer)records[i + j]);
			// Length and offset within the string storage follow the four id fields.
			head.putShort((short)text.length).putShort((short)strings.size());
			strings.write(text, 0, text.length);
		}
		// The copy makes room for 8 leading bytes, the header and the strings; the overlapping
		// arraycopy then shifts the header right by 8, and the gap is filled with 0x55, so the
		// table starts at offset 8.
		byte[] table = Arrays.copyOf(head.array(), 8 + head.capacity() + strings.size());
		System.arraycopy(table, 0, table, 8, head.capacity());
		Arrays.fill(table, 0, 8, (byte)0x55);
		System.arraycopy(strings.toByteArray(), 0, table, 8 + head.capacity(), strings.size());
		return table;
	}

	static FontFile parse(byte[] data)
	{
		DataReader reader = new DataReader(new ByteSink(data, false), 0);
		// Skips the 8 filler bytes so parsing starts at the table itself.
		reader.reader.source.seek(8);
		return FontFile.parse(reader);
	}

	@Test
	public void nameTablePicksWindowsEnglishNames()
	{
		// Windows US English names win over the German and Mac ones where both exist; the full
		// name (id 4) comes from the Mac record only because there is no Windows one.
		FontFile names = parse(nameTable(
			1, 0, 0, 1, "Mac Family",
			3, 1, 1031, 1, "Testschrift",
			3, 1, 1033, 1, "Test Sans",
			3, 1, 1033, 2, "Bold",
			1, 0, 0, 4, "Test Sans Bold Mac",
			3, 1, 1033, 6, "TestSans-Bold",
			3, 1, 1033, 5, ""));
		assertEquals("Test Sans", names.widgets);
		assertEquals("Bold", names.fat);
		assertEquals("Test Sans Bold Mac", names.owner);
		assertEquals("TestSans-Bold", names.host);
		// An empty string is no record.
		assertNull(names.stream);
		assertEquals(Arrays.asList("Testschrift", "Test Sans"), names.pending);
		assertEquals(Collections.singletonList("Test Sans Bold Mac"), names.roots);
		try
		{
			// Without id 4 and id 6 records, parsing throws.
			parse(nameTable(3, 1, 1033, 1, "Test Sans", 3, 1, 1033, 2, "Bold"));
			fail();
		}
		catch (IllegalStateException e)
		{
			assertEquals("Font do not have required names.", e.getMessage());
		}
	}

	@Test
	public void windowsNameInAnotherLanguageBeatsTheMacOne()
	{
		// With no US English records, the German Windows family name still beats the Mac one.
		FontFile names = parse(nameTable(1, 0, 0, 1, "Mac Family", 3, 1, 1031, 1, "Testschrift", 3, 1, 1031, 2, "Fett", 3, 1, 1031, 4, "Testschrift Fett"));
		assertEquals("Testschrift", names.widgets);
	}

	/**
	 * Writes one 128-byte directory entry at the current position: the UTF-16LE name padded to 64
	 * bytes, its byte length with the terminator, the type, a byte set to 1, the left, right and
	 * child ids, then at offset 116 the start sector and size.
	 */
	static void entry(ByteBuffer b, String name, int type, int left, int right, int child, int start, int size)
	{
		int at = b.position();
		b.put(name.getBytes(StandardCharsets.UTF_16LE)).position(at + 64);
		b.putShort((short)(name.length() * 2 + 2)).put((byte)type).put((byte)1);
		b.putInt(left).putInt(right).putInt(child).position(at + 116);
		b.putInt(start).putLong(size);
	}

	@Test
	public void compoundFileStreamsRegularAndMini()
	{
		// header, FAT, directory, mini FAT, mini stream, then a 4200-byte stream in sectors 4 to 12
		ByteBuffer b = ByteBuffer.allocate(512 * 14).order(ByteOrder.LITTLE_ENDIAN);
		b.position(44);
		// From offset 44: one FAT sector, the directory at sector 1, a zero field, a 4096-byte
		// mini stream cutoff, the mini FAT at sector 2 with one sector, and no DIFAT sectors (-2
		// ends the chain); sector n sits at file offset 512 * (n + 1).
		b.putInt(1).putInt(1).putInt(0).putInt(4096).putInt(2).putInt(1).putInt(-2).putInt(0);
		// The first DIFAT slot in the header puts the FAT in sector 0; the other 108 slots are -1.
		b.putInt(0);
		for (int i = 1; i < 109; i++)
			b.putInt(-1);
		b.position(512);
		// -3 marks sector 0 as holding the FAT and -2 ends a chain; sectors 4 to 12 chain in
		// order, nine sectors for 4200 bytes.
		int[] fat = {-3, -2, -2, -2, 5, 6, 7, 8, 9, 10, 11, 12, -2};
		for (int i = 0; i < 128; i++)
			b.putInt(i < fat.length ? fat[i] : -1);
		// The root (type 5) owns the mini stream starting at sector 3, its child is Big (type 2),
		// and Small is Big's right sibling.
		entry(b, "Root Entry", 5, -1, -1, 1, 3, 512);
		entry(b, "Big", 2, -1, 2, -1, 4, 4200);
		entry(b, "Small", 2, -1, -1, -1, 0, 100);
		b.position(512 * 3);
		// Mini FAT: mini sector 0 chains to 1, which ends, so Small's 100 bytes span two 64-byte
		// mini sectors.
		b.putInt(1).putInt(-2);
		for (int i = 0; i < 100; i++)
			b.put(512 * 4 + i, (byte)(i + 1));
		for (int i = 0; i < 4200; i++)
			b.put(512 * 5 + i, (byte)(i * 7));

		FontFile file = new FontFile(new ByteSink(b.array(), false));
		DocumentStorage root = file.getRoot();
		StorageStream big = root.getStream("Big");
		byte[] data = new byte[5000];
		// The read stops at the stream's 4200-byte size although 5000 bytes were asked for.
		assertEquals(4200, big.read(data, 0, 5000));
		for (int i = 0; i < 4200; i++)
			assertEquals((byte)(i * 7), data[i]);
		StorageStream small = root.getStream("Small");
		small.position = 60;
		// From position 60 only 40 of the 100 bytes remain; data[0] is byte 60, whose value is 61.
		assertEquals(40, small.read(data, 0, 100));
		assertEquals(61, data[0]);
		assertEquals(100, data[39]);
	}

	@Test
	public void corruptFatIsRejected()
	{
		byte[] data = new byte[512 * 3];
		// Only the FAT sector count is set; every other header byte is zero.
		data[44] = 1;
		try
		{
			new FontFile(new ByteSink(data, false));
			fail();
		}
		catch (IllegalStateException e)
		{
			assertEquals("The FAT in the structured storage document seems to be corrupted.", e.getMessage());
		}
	}

	/**
	 * A minimal Widget whose fields the tests set directly; reset only counts its calls.
	 */
	static class Box implements Widget
	{
		WidgetId id;
		boolean secondary;
		int type;
		ArrayList<Constraint> constraints = new ArrayList<>();
		Constraint implied;
		int resets;

		public WidgetId getId() { return id; }
		public boolean isSecondary() { return secondary; }
		public Collection<Constraint> getConstraints() { return constraints; }
		public void reset() { resets++; }
		public int getType() { return type; }
		public Constraint getImpliedConstraint() { return implied; }
	}

	/**
	 * Builds a constraint whose apply sets its target's size to a fixed value.
	 */
	static Constraint size(LayoutVariable target, float size)
	{
		Constraint c = new Constraint()
		{
			@Override
			public void apply()
			{
				this.target.setSize(size);
			}
		};
		c.target = target;
		return c;
	}

	@Test
	public void constraintsSolvedInOrder()
	{
		LayoutContainer container = new LayoutContainer(new LayoutContext());
		ConstraintApplicator applicator = new ConstraintApplicator();
		FontFile layout = new FontFile(container, applicator);
		LayoutNode a = layout.getNode(1);
		LayoutNode b = layout.getNode(2);
		Box second = new Box();
		second.id = new WidgetId(1, 2, 3, 4);
		second.secondary = true;
		second.constraints.add(new LinkConstraint(container.endEdge, a));
		Box first = new Box();
		first.id = new WidgetId(5, 6, 7, 8);
		first.constraints.add(size(a, 30));
		layout.register(second);
		layout.register(first);
		assertSame(first, layout.getWidget(new WidgetId(5, 6, 7, 8)));
		layout.applyParentConstraints();
		// The constraint of first comes first in the applicator's list, though first was
		// registered after second.
		assertSame(first.constraints.get(0), applicator.layout.constraints.get(0));

		a.setOffset(12);
		a.setFixed(true);
		((ArrayList<SizeLimit>)layout.pending).add(new SizeLimit(a, -20));
		((ArrayList<DimensionLink>)layout.roots).add(new DimensionLink(a, b, 0.5f, true));
		layout.applyAllConstraints();
		// Reset cleared the offset, so the end edge link copies an unresolved one.
		assertEquals(1, first.resets);
		assertTrue(Float.isInfinite(container.endEdge.getOffset()));
		// The SizeLimit sets a to -20, and the 0.5 link gives b -20 * 0.5 = -10.
		assertEquals(-20f, a.getSize(), 0f);
		assertEquals(-10f, b.getSize(), 0f);
		assertTrue(!b.isFixed());
	}

	@Test
	public void scaleLoopsAndOrphans()
	{
		FontFile layout = new FontFile(new LayoutContainer(new LayoutContext()), new ConstraintApplicator());
		LayoutNode a = layout.getNode(1);
		LayoutNode b = layout.getNode(2);
		ArrayList<DimensionLink> links = (ArrayList<DimensionLink>)layout.roots;
		// Ratio 0.5 links in both directions form a loop; spreading scale from a leaves both sizes
		// infinite.
		links.add(new DimensionLink(b, a, 0.5f, true));
		links.add(new DimensionLink(a, b, 0.5f, true));
		a.setSize(5);
		b.setSize(5);
		layout.propagateScale(new ArrayList<>(Collections.singletonList(a)), 1f);
		assertTrue(Float.isInfinite(a.getSize()) && Float.isInfinite(b.getSize()));
		// With ratio 2 both ways, the same loop leaves a at its size of 5.
		links.get(0).ratio = 2;
		links.get(1).ratio = 2;
		a.setSize(5);
		layout.propagateScale(new ArrayList<>(Collections.singletonList(a)), 1f);
		assertEquals(5f, a.getSize(), 0f);

		// covered has its own constraint besides the implied one, orphan has only the implied one,
		// and item has type 22.
		Box covered = new Box();
		covered.id = new WidgetId(1, 0, 0, 0);
		covered.implied = size(a, 1);
		covered.constraints.add(size(a, 2));
		Box orphan = new Box();
		orphan.id = new WidgetId(2, 0, 0, 0);
		orphan.implied = size(b, 1);
		Box item = new Box();
		item.id = new WidgetId(3, 0, 0, 0);
		item.type = 22;
		item.implied = size(b, 3);
		layout.register(covered);
		layout.register(orphan);
		layout.register(item);
		layout.applyParentConstraints();
		// collectOrphans(false) returns only orphan's implied constraint, and collectOrphans(true)
		// only that of item.
		assertEquals(Collections.singletonList(orphan.implied), layout.collectOrphans(false));
		assertEquals(Collections.singletonList(item.implied), layout.collectOrphans(true));
	}
}
