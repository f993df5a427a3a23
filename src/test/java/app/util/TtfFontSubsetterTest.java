/*
 * TtfFontSubsetter is run against installed TrueType and OpenType CFF fonts. It loads metrics and
 * cmaps and lists fonts from several sources. It also writes TrueType and CFF subsets, writes an
 * EOT header, and reads a symbol cmap with colour layers from tables patched in memory. Written
 * fonts are read back by a second subsetter through reload, which first checks every table
 * checksum and the whole-file sum. Before any table is read, s.reader must be pointed at a fresh
 * BspNode and selectFont called.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import core.ByteArraySource;
import core.GlyphSet;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

// Test fonts: DejaVu Sans (fonts-dejavu-core, TrueType), Nimbus Sans and Dingbats (fonts-urw-base35, OpenType CFF).
public class TtfFontSubsetterTest
{
	/**
	 * The tests read these installed font files from disk each time.
	 */
	static final String TTF = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
	static final String OTF = "/usr/share/fonts/opentype/urw-base35/NimbusSans-Regular.otf";

	static ByteArraySource source(String path) throws Exception
	{
		return new ByteArraySource(Files.readAllBytes(Paths.get(path)));
	}

	/**
	 * pairs must have an even length, alternating keys and values.
	 */
	static IndexedMap<Integer> map(int... pairs)
	{
		IndexedMap<Integer> m = new IndexedMap<>();
		for (int i = 0; i < pairs.length; i += 2)
			m.put(pairs[i], pairs[i + 1]);
		return m;
	}

	// Reads the written font back and checks every table checksum and the whole-file sum.
	static FontMetrics reload(TtfFontSubsetter s, byte[] font)
	{
		ByteBuffer b = ByteBuffer.wrap(font);
		// The table directory starts at byte 12 with 16-byte records (tag, checksum, offset,
		// length), and the short at byte 4 is the table count.
		for (int i = 0, n = b.getShort(4); i < n; i++)
		{
			int at = 12 + 16 * i;
			byte[] table = Arrays.copyOfRange(font, b.getInt(at + 8), b.getInt(at + 8) + b.getInt(at + 12));
			// The head table's checkSumAdjustment, bytes 8 to 11, is zeroed before its sum is
			// taken, as the sfnt checksum rules require.
			if (new String(font, at, 4, StandardCharsets.ISO_8859_1).equals("head"))
				table[8] = table[9] = table[10] = table[11] = 0;
			assertEquals(b.getInt(at + 4), TableCollector.checksum(table, 0, table.length));
		}
		// With the adjustment in place, the whole file sums to the fixed constant the OpenType
		// format sets.
		assertEquals(0xB1B0AFBA, TableCollector.checksum(font, 0, font.length));
		// Loading through s leaves s's tables filled for the caller's later checks.
		return s.loadFontFile(new ByteArraySource(font), null);
	}

	// Every table of the font, read through s, which keeps the font selected.
	public static TableCollector tables(TtfFontSubsetter s, ByteArraySource font)
	{
		// Resets the reader and selects a font, the two steps needed before tables can be read.
		s.reader = new BspNode(font.openStream(), 1);
		s.selectFont(null);
		TableCollector t = new TableCollector();
		// Tags are copied in the reader's order, so the collected tables keep the source's order.
		for (String tag : ((OrderedMap<String, TableRecord>) s.reader.tables).keys())
			t.writeData(tag, s.reader.readTableBytes(tag));
		return t;
	}

	static String glyphName(PostTable post, int glyph)
	{
		int index = post.glyphNameIndex[glyph];
		// Indexes below 258 name the standard Macintosh glyphs and are compared as numbers; higher
		// ones index the font's own name list.
		return index < 258 ? "#" + index : post.names.get(index - 258);
	}

	@Test
	public void loadsTrueTypeFont() throws Exception
	{
		TtfFontSubsetter s = new TtfFontSubsetter();
		FontMetrics font = s.loadFontFile(source(TTF), null);
		assertEquals("DejaVu Sans", font.familyName);
		assertEquals("DejaVuSans", font.postScriptName);
		assertEquals(2048, font.unitsPerEm);
		assertFalse(font.isCff);
		// the format 12 subtable (3, 10) is chosen over format 4
		assertTrue(s.cmapTable instanceof Format12CmapTable);
		GlyphEntry a = font.glyphMap.getEntry('A');
		// Advance 1401 and side bearing 16 are in the font's 2048 units per em.
		assertEquals(36, a.glyphId);
		assertEquals(1401, a.advanceWidth);
		assertEquals(16, a.leftSideBearing);
		// A code the font does not map still resolves to an entry, on glyph 0.
		assertEquals(0, font.glyphMap.getEntry(0xFFFF).glyphId);
		assertEquals(0, font.styleFlags);
		// no licence: the operator map is not added for a family outside the list, only the feature map
		assertEquals(1, font.glyphMap.features.size());
		assertTrue(font.glyphMap.features.get(0) instanceof FeatureOp);
	}

	@Test
	public void loadsOpenTypeCffFont() throws Exception
	{
		TtfFontSubsetter s = new TtfFontSubsetter();
		FontMetrics font = s.loadFontFile(source(OTF), null);
		assertEquals("Nimbus Sans", font.familyName);
		assertTrue(font.isCff);
		assertFalse(font.isCidKeyed);
		assertEquals(1000, font.unitsPerEm);
		assertEquals(667, font.glyphMap.getEntry('A').advanceWidth);
		// a CFF font's alternative bounds take no line gap
		assertEquals(font.bboxAlt.ascent + font.bboxAlt.descent, font.bboxAlt.height);
	}

	@Test
	public void readAllFontsListsFontsAndSkipsOtherData() throws Exception
	{
		TtfFontSubsetter s = new TtfFontSubsetter();
		ArrayList<FontInfo> list = new ArrayList<>();
		// Each call appends what it finds, and the third argument is stored as sourceIndex, as the
		// check on list entry 1 shows.
		s.readAllFonts(list, source(TTF), 0);
		// Data that is not a font adds nothing and does not throw.
		s.readAllFonts(list, new ByteArraySource("not a font at all".getBytes(StandardCharsets.US_ASCII)), 1);
		s.readAllFonts(list, source(OTF), 2);
		assertEquals(2, list.size());
		assertEquals("DejaVuSans", list.get(0).postScriptName);
		assertFalse(list.get(0).isCff);
		assertEquals("NimbusSans-Regular", list.get(1).postScriptName);
		assertTrue(list.get(1).isCff);
		assertEquals(2, list.get(1).sourceIndex);
		try
		{
			// Unlike readAllFonts, loadFontFile throws on 64 bytes it does not recognise.
			s.loadFontFile(new ByteArraySource(new byte[64]), null);
			fail();
		}
		catch (IllegalStateException e)
		{
			assertEquals("The file is not recognized as a TTF or TTC font.", e.getMessage());
		}
	}

	@Test
	public void writesTrueTypeSubsetWithCompositeGlyphs() throws Exception
	{
		ByteArraySource src = source(TTF);
		TtfFontSubsetter s = new TtfFontSubsetter();
		FontMetrics font = s.loadFontFile(src, null);
		int a = font.glyphMap.getEntry('A').glyphId;
		int aGrave = font.glyphMap.getEntry(0xC0).glyphId;

		// glyph 0, A, A-grave and the parts A-grave is made of, renumbered in order
		s.reader = new BspNode(src.openStream(), 1);
		s.selectFont(font.postScriptName);
		// GlyphSubsetter reads glyph data through the loca offsets, whose format the head table
		// gives.
		GlyphSubsetter glyphs = new GlyphSubsetter((DataReader) s.reader.source, s.getRequiredTable("loca"), s.getRequiredTable("glyf"), s.headTable.getLocaFormat());
		byte[] composite = glyphs.getBytes(aGrave);
		// A-grave is a composite: its data holds at least two component glyph ids.
		assertTrue(GlyphSubsetter.componentOffsets(composite).length >= 2);
		// Asking for A and A-grave yields a larger set that also holds A-grave's components.
		IndexedMap<Integer> used = glyphs.resolveGlyphs(map(a, a, aGrave, aGrave));
		IndexedMap<Integer> oldToNew = new IndexedMap<>();
		// Each kept glyph's new id is its position in used.
		for (int i = 0; i < used.size; i++)
			oldToNew.put(used.keyAt(i), i);
		// Mapping U+1F600 to A puts a code above U+FFFF into the written cmap.
		IndexedMap<Integer> cmap = map('A', oldToNew.get(a), 0xC0, oldToNew.get(aGrave), 0x1F600, oldToNew.get(a));

		TableCollector tables = new TableCollector();
		ByteSink out = new ByteSink(0);
		// Writes the subset font to out, and its tables into tables as well.
		s.writeSubset(font, cmap, oldToNew, out, tables, true);
		assertEquals(13, tables.tables.size());

		TtfFontSubsetter s2 = new TtfFontSubsetter();
		FontMetrics subset = reload(s2, out.toByteArray());
		// The subset holds exactly the glyphs in used.
		assertEquals(used.size, s2.maxpTable.numGlyphs);
		assertEquals((int) oldToNew.get(a), subset.glyphMap.getEntry('A').glyphId);
		assertEquals(1401, subset.glyphMap.getEntry('A').advanceWidth);
		// B was not in the cmap passed in, so the subset has no entry for it.
		assertNull(subset.glyphMap.getEntry('B'));
		// codes past U+FFFF come back through the format 12 subtable
		assertEquals((int) oldToNew.get(a), subset.glyphMap.getEntry(0x1F600).glyphId);
		// OS/2 version 1 can't hold fsSelection bit 6: it is dropped
		assertEquals(1, s2.os2Table.version);
		assertEquals(0, s2.os2Table.fsSelection);
		// Every kept glyph keeps its post table name under its new id.
		for (int i = 0; i < oldToNew.size; i++)
			assertEquals(glyphName(s.postTable, oldToNew.keyAt(i)), glyphName(s2.postTable, oldToNew.valueAt(i)));

		// the outline of A is kept; A-grave's parts point at the new ids
		s2.reader = new BspNode(new ByteSink(out.toByteArray(), false), 1);
		s2.selectFont(null);
		GlyphSet written = TtfFontSubsetter.createGlyphSet(s2.reader);
		// Only the first bytes, as many as the original glyph has, are compared.
		assertArrayEquals(glyphs.getBytes(a), Arrays.copyOf(written.getBytes(oldToNew.get(a)), glyphs.getBytes(a).length));
		byte[] newComposite = written.getBytes(oldToNew.get(aGrave));
		// Each component id is a big-endian 16-bit value at the offset componentOffsets found. At
		// the same offset in the new data it must hold the renumbered id.
		for (int at : GlyphSubsetter.componentOffsets(composite))
			assertEquals((int) oldToNew.get((composite[at] & 0xff) << 8 | composite[at + 1] & 0xff), (newComposite[at] & 0xff) << 8 | newComposite[at + 1] & 0xff);

		// ids kept: unused glyphs emptied, A-grave and its parts kept
		TableCollector kept = new TableCollector();
		// writeGlyphSubset keeps the original ids, so loca keeps one entry per glyph while only
		// used glyphs keep data.
		s.writeGlyphSubset(map(aGrave, aGrave), kept);
		// The glyf record has length 0 because only the loca offsets are examined.
		GlyphSet keptGlyphs = new GlyphSet(new DataReader(new ByteSink(kept.tables.get("loca"), false), 0),
			new TableRecord("loca", 0, 0, kept.tables.get("loca").length), new TableRecord("glyf", 0, 0, 0), s.headTable.getLocaFormat());
		assertEquals(glyphs.getCount(), keptGlyphs.getCount());
		// A glyph has data exactly when its next loca offset is larger, and that must hold just
		// for the glyphs in used.
		for (int i = 0; i < keptGlyphs.getCount(); i++)
			assertEquals(used.containsKey(i), keptGlyphs.offsets[i + 1] > keptGlyphs.offsets[i]);

		// a composite whose part is left out cannot be written
		IndexedMap<Integer> missing = new IndexedMap<>();
		// Only glyph 0 and A-grave are kept, so A-grave's components have no new id.
		missing.put(0, 0);
		missing.put(aGrave, 1);
		try
		{
			s.writeSubset(font, map('A', 1), missing, new ByteSink(0), new TableCollector(), true);
			fail();
		}
		catch (IllegalStateException e)
		{
			assertEquals("A composite glyph uses a glyph left out of the subset.", e.getMessage());
		}
	}

	@Test
	public void writesCffSubset() throws Exception
	{
		// Nimbus Sans: standard encoding, charset format 2; Dingbats (D050000L): custom encoding, charset format 1
		for (String path : new String[] { OTF, "/usr/share/fonts/opentype/urw-base35/D050000L.otf" })
		{
			ByteArraySource src = source(path);
			TtfFontSubsetter s = new TtfFontSubsetter();
			FontMetrics font = s.loadFontFile(src, null);
			s.reader = new BspNode(src.openStream(), 1);
			s.selectFont(font.postScriptName);
			// Read before subsetting, to compare charstrings and charset with the written font.
			CffGlyphClosure original = (CffGlyphClosure) s.computeFontFlagsTable();
			// Keeps glyphs 0 and 1 under their own ids.
			FontTable cff = s.createCffSubset(map(0, 0, 1, 1));
			TableCollector tables = new TableCollector();
			s.writeCffTables(cff, tables);
			// Adds the header tables alongside the CFF table before the font is written out.
			s.copyHeaderTables(tables, false);
			ByteSink out = new ByteSink(0);
			tables.writeTo(out);

			TtfFontSubsetter s2 = new TtfFontSubsetter();
			FontMetrics subset = reload(s2, out.toByteArray());
			assertTrue(subset.isCff);
			// The space keeps its glyph id in the subset.
			assertEquals(font.glyphMap.getEntry(0x20).glyphId, subset.glyphMap.getEntry(0x20).glyphId);
			s2.reader = new BspNode(new ByteSink(out.toByteArray(), false), 1);
			s2.selectFont(null);
			CffGlyphClosure written = (CffGlyphClosure) s2.computeFontFlagsTable();
			assertArrayEquals(original.charStringIndex.getEntry(1), written.charStringIndex.getEntry(1));
			// Glyph 2 was not kept, so its charstring is replaced by the empty one while the count
			// stays the same and no id shifts.
			assertArrayEquals(FontTable.EMPTY_CHARSTRING, written.charStringIndex.getEntry(2));
			assertEquals(original.charStringIndex.count, written.charStringIndex.count);
			// The charset comes across byte for byte.
			assertArrayEquals((byte[]) original.charset.bytes, (byte[]) written.charset.bytes);
			assertEquals(((IndexedMap) original.charset.map).valueAt(5), ((IndexedMap) written.charset.map).valueAt(5));
			assertEquals(original.glyphData.getSize(), written.glyphData.getSize());
			// written as TrueType, the version 3 OS/2 table keeps fsSelection bit 6 and becomes version 4
			TableCollector header = new TableCollector();
			s.copyHeaderTables(header, true);
			Os2Table os2 = new Os2Table(new DataReader(new ByteSink(header.tables.get("OS/2"), false), 0));
			assertEquals(4, os2.version);
			assertEquals(0x40, os2.fsSelection);
			try
			{
				// A CFF font has no glyf table, and getRequiredTable throws instead of returning
				// null.
				s2.getRequiredTable("glyf");
				fail();
			}
			catch (IllegalStateException e)
			{
				assertEquals("Cannot find table 'glyf' in the font file.", e.getMessage());
			}
		}
	}

	@Test
	public void writesEotHeader() throws Exception
	{
		TtfFontSubsetter s = new TtfFontSubsetter();
		FontMetrics font = s.loadFontFile(source(TTF), null);
		ByteSink out = new ByteSink(0);
		byte[] root = "ab".getBytes(StandardCharsets.US_ASCII);
		// The returned end offset covers everything written to out.
		int end = s.writeEotHeader(new BspNode(out, 17), font, root);
		ByteBuffer b = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(out.length(), end);
		assertEquals(0x00020002, b.getInt(8));
		// The 10 PANOSE bytes sit at offsets 16 to 25, right before the charset byte at 26.
		assertArrayEquals(s.os2Table.panose.bytes, Arrays.copyOfRange(out.toByteArray(), 16, 26));
		// The weight field at offset 28 holds 400 for this font.
		assertEquals(400, b.getInt(28));
		// Offset 34 holds the EOT format's fixed magic number.
		assertEquals(0x504C, b.getShort(34));
		assertEquals(s.headTable.checkSumAdjustment, b.getInt(60));
		int familySize = b.getShort(82);
		// The family name is UTF-16LE, and the size at offset 82 counts its terminating NUL.
		assertEquals("DejaVu Sans\0", new String(out.toByteArray(), 84, familySize, StandardCharsets.UTF_16LE));
		// root string, its checksum (byte sum xor 0x50475342), code page 1252
		assertEquals(2, b.getShort(end - 24));
		assertEquals(('a' + 'b') ^ 0x50475342, b.getInt(end - 20));
		assertEquals(1252, b.getInt(end - 16));

		// the charset byte: one code page's Windows charset, 1 (default) for several or none
		int[][] cases = { { 4, 204 }, { 0x20000, 128 }, { 0x80000000, 2 }, { 5, 1 }, { 0, 1 } };
		for (int[] c : cases)
		{
			// Only the first code page range word changes between writes.
			s.os2Table.codePageRange.range1 = c[0];
			ByteSink o = new ByteSink(0);
			s.writeEotHeader(new BspNode(o, 17), font, root);
			// Byte 26 is the charset byte.
			assertEquals(c[1], o.toByteArray()[26] & 0xff);
		}

		// header and font, sizes filled in: the project's reader gives the font back
		for (String path : new String[] { "/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf", OTF })
		{
			byte[] data = Files.readAllBytes(Paths.get(path));
			TtfFontSubsetter t = new TtfFontSubsetter();
			ByteSink o = new ByteSink(0);
			t.writeEotHeader(new BspNode(o, 17), t.loadFontFile(new ByteArraySource(data), null), root);
			o.writeBytes(data, 0, data.length);
			byte[] eot = o.toByteArray();
			// Offset 0 takes the total length and offset 4 the font data length.
			ByteBuffer.wrap(eot).order(ByteOrder.LITTLE_ENDIAN).putInt(0, eot.length).putInt(4, data.length);
			// Reading the EOT back must give the original font bytes for both outline kinds.
			assertArrayEquals(data, app.font.FontUtils.readEotFontData(eot));
		}
	}

	// DejaVu Sans's tables with a Windows symbol cmap (0xF041 -> glyph 36), OS/2 saying its characters start at
	// 0xF020, and a COLR/CPAL pair drawing glyph 36 in two layers.
	@Test
	public void loadsSymbolFontMappingAndColourLayers() throws Exception
	{
		TtfFontSubsetter s = new TtfFontSubsetter();
		// Collecting the tables also leaves s with the font selected, so readHeadTable works
		// below.
		TableCollector tables = tables(s, source(TTF));
		// the head table goes back out as it came in
		assertArrayEquals(s.reader.readTableBytes("head"), s.readHeadTable().toBytes());
		tables.writeData("cmap", new CmapTable(map(0xF041, 36), 0, 3, 0).serialize());
		byte[] os2 = tables.tables.get("OS/2");
		// OS/2 offset 64 is usFirstCharIndex, set to 0xF020; offset 78 is ulCodePageRange1, set to
		// bit 31, the symbol code page.
		ByteBuffer.wrap(os2).putShort(64, (short) 0xF020).putInt(78, 0x80000000);
		// COLR version 0 has one base glyph record at offset 14 and layer records at offset 20.
		// Glyph 36 starts at layer 0 with 2 layers: glyph 36 in palette entry 1, then glyph 37 in
		// entry 0.
		tables.writeData("COLR", ByteBuffer.allocate(30).putShort((short) 0).putShort((short) 1).putInt(14).putInt(20)
			.putShort((short) 2).putShort((short) 36).putShort((short) 0).putShort((short) 2)
			.putShort((short) 36).putShort((short) 1).putShort((short) 37).putShort((short) 0).array());
		// CPAL version 0 has 2 entries per palette, 1 palette and 2 colour records at offset 14,
		// and palette 0 starts at record 0. Records are BGRA, so 0x0000FFFF is red and 0xFF0000FF
		// is blue.
		tables.writeData("CPAL", ByteBuffer.allocate(22).putShort((short) 0).putShort((short) 2).putShort((short) 1)
			.putShort((short) 2).putInt(14).putShort((short) 0).putInt(0x0000FFFF).putInt(0xFF0000FF).array());
		ByteSink out = new ByteSink(0);
		tables.writeTo(out);

		// reload's checksum checks pass only if writeTo computed sums for the patched tables.
		FontMetrics font = reload(s, out.toByteArray());
		assertTrue(font.symbolic);
		assertTrue(font.hasPrivateAreaMapping);
		// 'A' reaches glyph 36 although the cmap only holds 0xF041.
		assertEquals(36, font.glyphMap.getEntry('A').glyphId);
		assertNull(font.glyphMap.getEntry('B'));
		ArrayList<ColorLayer> layers = font.glyphMap.getOrCreateEntry(36).colorGlyph.layers;
		assertEquals(2, layers.size());
		assertEquals(36, layers.get(0).glyphId);
		assertTrue(ColorValue.areEqual(new ColorValue(255, 0, 0, 255), layers.get(0).color));
		assertEquals(37, layers.get(1).glyphId);
		assertTrue(ColorValue.areEqual(new ColorValue(255, 255, 0, 0), layers.get(1).color));
	}
}
