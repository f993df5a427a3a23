package app.util;

// A cmap for codes past U+FFFF: a Windows Unicode BMP format 4 subtable and a full-range format 12 one
// (ids: code -> glyph, count: language).
public final class Format12CmapTable extends MultiPartWriter
{
	public Format12CmapTable(IndexedMap<Integer> mapping, int language)
	{
		super(mapping, language);
	}

	@Override
	public Subtable[] getParts()
	{
		return new Subtable[] { new CmapSubtable(3, 1, ids, count), new Format12(ids, count) };
	}

	@Override
	public boolean isValid()
	{
		return ids.size > 0;
	}

	// Format 12: groups of consecutive codes mapped to consecutive glyphs.
	static final class Format12 extends CmapSubtableBase
	{
		Format12(IndexedMap<Integer> glyphMap, int language)
		{
			super(3, 10, language, glyphMap);
		}

		@Override
		public void writeTo(DataWriter out)
		{
			IntList groups = new IntList();
			for (int i = 0; i < glyphMap.size; i++)
			{
				int code = glyphMap.keyAt(i), glyph = glyphMap.valueAt(i);
				int n = groups.size;
				if (n > 0 && groups.values[n - 2] == code - 1 && groups.values[n - 1] + code - groups.values[n - 3] == glyph)
					groups.values[n - 2] = code;
				else
				{
					groups.add(code);
					groups.add(code);
					groups.add(glyph);
				}
			}
			out.writeShort(12);
			out.writeShort(0);
			out.writeInt(16 + groups.size * 4);
			out.writeInt(language);
			out.writeInt(groups.size / 3);
			for (int i = 0; i < groups.size; i++)
				out.writeInt(groups.values[i]);
		}
	}
}
