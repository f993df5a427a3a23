package app.util;

// A cmap with one format 4 subtable for the given platform and encoding (ids: code -> glyph, count: language).
public final class CmapTable extends MultiPartWriter
{
	public int platformId;
	public int encodingId;

	public CmapTable(IndexedMap<Integer> mapping, int language, int platformId, int encodingId)
	{
		super(mapping, language);
		this.platformId = platformId;
		this.encodingId = encodingId;
	}

	@Override
	public Subtable[] getParts()
	{
		return new Subtable[] { new CmapSubtable(platformId, encodingId, ids, count) };
	}

	@Override
	public boolean isValid()
	{
		return ids.size > 0;
	}
}
