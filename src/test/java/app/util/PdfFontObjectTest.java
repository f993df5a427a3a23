/*
 * PdfFontObject writes PDF objects in two shapes. One is a CIDFont with its font descriptor and
 * width array, built from a FontSubset of a small glyph map borrowed from GlyphSubstituterTest.
 * The other is a cross-reference stream built from an XrefSource and a trailer. Every write goes
 * to an ObjectWriter whose bytes are read back as Latin-1 text and checked by substring. Non-ASCII
 * PDF names are escaped byte by byte.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Inflater;

import org.junit.Test;
import pdf.XrefSource;

public class PdfFontObjectTest
{
	static String text(ObjectWriter w)
	{
		// ISO-8859-1 maps every byte to exactly one char, so binary stream bytes survive and an
		// index in the string is also an index in the byte array.
		return new String(w.out.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	static FontInfo fontInfo(FontMetrics font, String chars)
	{
		FontTables tables = font.createTables(false, false, true);
		for (char c : chars.toCharArray())
			tables.useCharacter(c);
		return new FontInfo("Test Sans", new FontRef(font, new byte[] {1, 2, 3}), new FontSubset(tables));
	}

	static FontMetrics font()
	{
		// Maps A, B and C to glyphs 3, 4 and 5. With 2000 units per em, widths 1200, 2000 and 1000
		// become 600, 1000 and 500 in the PDF's thousandths of an em.
		FontMetrics font = GlyphSubstituterTest.font('A', 3, 'B', 4, 'C', 5);
		font.unitsPerEm = 2000;
		font.glyphMap.defaultEntry.advanceWidth = 2000;
		font.glyphMap.getOrCreateEntry(3).advanceWidth = 1200;
		font.glyphMap.getOrCreateEntry(4).advanceWidth = 2000;
		font.glyphMap.getOrCreateEntry(5).advanceWidth = 1000;
		return font;
	}

	@Test
	public void cidFontAndItsDescriptor()
	{
		FontMetrics font = font();
		font.ascender = 1600;
		font.descender = 400;
		font.capHeight = 1400;
		font.styleFlags = 3;
		font.italicAngle = -12.5f;
		font.xMin = -50;
		font.yMin = -200;
		font.xMax = 1950;
		font.yMax = 1800;
		PdfContext context = new PdfContext();
		PdfFontObject cid = new PdfFontObject(context, fontInfo(font, "ABC"));
		PdfVisitor visitor = new PdfVisitor();
		// The visit finds three objects; the writes below refer to the descriptor as object 2 and
		// the embedded font file as object 3.
		cid.accept(visitor);
		assertEquals(3, visitor.objects.size());

		ObjectWriter w = new ObjectWriter();
		cid.writeObject(w);
		String s = text(w);
		// The space in the family name is escaped as #20 inside the PDF name.
		assertTrue(s, s.contains("/Subtype /CIDFontType2\n/BaseFont /Test#20Sans\n"));
		assertTrue(s, s.contains("/FontDescriptor 2 0 R\n"));
		// Full-em glyphs (0 and B) take the default width 1000.
		assertTrue(s, s.contains("/W [3 [600] 5 [500] ]\n"));

		w = new ObjectWriter();
		((PdfFontObject)cid.related).writeObject(w);
		s = text(w);
		// Metrics are scaled by 1000/2000: ascender 1600 becomes 800 and cap height 1400 becomes
		// 700. Descender 400 is written negated, as -200.
		assertTrue(s, s.contains("/Descent -200\n/Ascent 800\n/CapHeight 700\n/Flags 262240\n/ItalicAngle -12.5\n"));
		// The bounding box is halved the same way: (-50, -200, 1950, 1800) becomes [-25 -100 975
		// 900].
		assertTrue(s, s.contains("/FontBBox [-25 -100 975 900]/FontFile2 3 0 R\n"));

		// The same object is rewritten after the font changes: CFF outlines switch the subtype to
		// CIDFontType0, and clearing styleFlags changes the descriptor's flags.
		font.hasCffOutlines = true;
		font.styleFlags = 0;
		w = new ObjectWriter();
		cid.writeObject(w);
		assertTrue(text(w).contains("/Subtype /CIDFontType0\n"));
		w = new ObjectWriter();
		((PdfFontObject)cid.related).writeObject(w);
		assertTrue(text(w).contains("/Flags 32\n"));
	}

	@Test
	public void largeSetsGroupConsecutiveWidths()
	{
		FontMetrics font = font();
		StringBuilder chars = new StringBuilder();
		for (int i = 1; i <= 4001; i++)
		{
			// Characters U+4E01 to U+5DA1 map to glyphs 11 to 4011. Glyph 12 gets the full em and
			// all the others 1200 units, which is 600 in the width array.
			font.glyphMap.setEntry(0x4E00 + i, 10 + i);
			font.glyphMap.getOrCreateEntry(10 + i).advanceWidth = i == 2 ? 2000 : 1200;
			chars.append((char)(0x4E00 + i));
		}
		ObjectWriter w = new ObjectWriter();
		new PdfFontObject(new PdfContext(), fontInfo(font, chars.toString())).writeObject(w);
		String s = text(w);
		int start = s.indexOf("/W [");
		String widths = s.substring(start, s.indexOf('\n', start));
		// Glyph 12 (full em) splits the runs: 11 alone, then 13 to 4011 in one run.
		assertTrue(widths, widths.startsWith("/W [11 [600] 13 [600 600 "));
		// Splitting on '[' gives one more piece than there are brackets. Dropping that extra piece
		// and the outer "/W [" leaves two inner arrays, so the 3999 widths of glyphs 13 to 4011
		// stay in a single run.
		assertEquals(2, widths.split("\\[", -1).length - 2);
	}

	@Test
	public void xrefStreamEntriesAndFilter() throws Exception
	{
		XrefSource source = new XrefSource();
		source.entries.put(0, new XrefEntry(0, 0, 65535));
		source.entries.put(1, new XrefEntry(1, 300, 0));
		PdfContext context = new PdfContext();
		XrefWriter trailer = new XrefWriter();
		// Size 2 matches the two entries below, and Root points at object 1.
		trailer.size = 2;
		trailer.root = new FontProgram(context, null);
		trailer.root.number = 1;
		ObjectWriter w = new ObjectWriter();
		new PdfFontObject(context, source, trailer).writeObject(w);
		String s = text(w);
		assertTrue(s, s.contains("/Type /XRef\n/W [1 4 2]\n/Size 2\n/Root 1 0 R\n"));
		// Two seven-byte entries make a 14-byte stream, written without a filter at the default
		// compression.
		assertTrue(s, s.contains("/Length 14\n>>stream\r\n"));
		// With field widths 1, 4 and 2 bytes, entry 0 is type 0, field 0 and generation 65535 (FF
		// FF). Entry 1 is type 1 at offset 300, written as 00 00 01 2C, with generation 00 00.
		byte[] expected = {0, 0, 0, 0, 0, (byte)0xFF, (byte)0xFF, 1, 0, 0, 1, 0x2C, 0, 0};
		byte[] out = w.out.toByteArray();
		int at = s.indexOf("stream\r\n") + 8;
		assertArrayEquals(expected, Arrays.copyOfRange(out, at, at + 14));

		// 200 bytes or more are deflated when compression is 3.
		for (int i = 2; i < 30; i++)
			source.entries.put(i, new XrefEntry(1, 1000 * i, 0));
		// Entries 0 to 29 at 7 bytes each make 210 bytes, which the inflater must give back below.
		context.options.compression = 3;
		w = new ObjectWriter();
		new PdfFontObject(context, source, trailer).writeObject(w);
		s = text(w);
		assertTrue(s, s.contains("/Filter /FlateDecode\n"));
		// Pulls the /Length value out of the dictionary text to learn how many compressed bytes
		// follow the stream keyword.
		int length = Integer.parseInt(s.replaceAll("(?s).*/Length (\\d+)\n.*", "$1"));
		out = w.out.toByteArray();
		at = s.indexOf("stream\r\n") + 8;
		Inflater inflater = new Inflater();
		inflater.setInput(out, at, length);
		byte[] data = new byte[300];
		assertEquals(210, inflater.inflate(data));
		// Byte 11 is the last offset byte of entry 1 (entry 1 starts at byte 7, and its offset
		// field covers bytes 8 to 11), so it is still 0x2C from offset 300.
		assertEquals(0x2C, data[7 + 4]);
	}

	@Test
	public void chineseNameIsWrittenAsUtf8Bytes()
	{
		ObjectWriter w = new ObjectWriter();
		w.writeNameEntry("/BaseFont", "\u5B8B\u4F53");
		// Each of the six UTF-8 bytes of the two characters becomes its own #XX escape.
		assertEquals("/BaseFont /#E5#AE#8B#E4#BD#93\n", text(w));
	}
}
