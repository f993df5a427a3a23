package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class CmapSubtableTest
{
	static IndexedMap<Integer> parse(byte[] data, long offset)
	{
		DataReader reader = new DataReader(new ByteSink(data, false), 0);
		return CmapSubtable.parseFormat4(reader, new CmapEntry(3, 1, offset)).glyphMap;
	}

	@Test
	public void format4WrittenAndReadBack()
	{
		IndexedMap<Integer> map = new IndexedMap<>();
		map.put(0x41, 3);
		map.put(0x42, 4);
		map.put(0x1F600, 9);
		CmapSubtable table = new CmapSubtable(3, 1, map, 0);
		// Codes past the BMP don't fit format 4.
		assertFalse(table.glyphMap.containsKey(0x1F600));

		ByteSink sink = new ByteSink(0);
		DataWriter out = new DataWriter(sink, 0);
		out.writeInt(0);
		table.writeTo(out);
		byte[] bytes = sink.toByteArray();
		// 3 segments (the last one 0xFFFF): 16 + 3 * 8 bytes, after the 4 leading ones.
		assertEquals(44, bytes.length);
		assertEquals(6, bytes[4 + 6] << 8 | bytes[4 + 7] & 0xFF);

		IndexedMap<Integer> read = parse(bytes, 4);
		assertEquals(3, read.size);
		assertEquals(3, (int)read.get(0x41));
		assertEquals(4, (int)read.get(0x42));
		assertEquals(0, (int)read.get(0xFFFF));
	}

	@Test
	public void rangeOffsetsIndexTheGlyphArray()
	{
		int[] words = {
			4, 36, 0, 4, 4, 1, 0,		// format, length, language, segCountX2, search fields
			0x62, 0xFFFF, 0,			// end codes, pad
			0x61, 0xFFFF,				// start codes
			0xFFFE, 1,					// idDelta: -2 for the first segment
			4, 0,						// idRangeOffset: the first segment reads the glyph array
			7, 0 };						// glyph array: 0 stays 0 despite the delta
		byte[] data = new byte[words.length * 2];
		for (int i = 0; i < words.length; i++)
		{
			data[2 * i] = (byte)(words[i] >> 8);
			data[2 * i + 1] = (byte)words[i];
		}
		IndexedMap<Integer> read = parse(data, 0);
		assertEquals(5, (int)read.get(0x61));
		assertEquals(0, (int)read.get(0x62));
		assertEquals(0, (int)read.get(0xFFFF));
	}
}
