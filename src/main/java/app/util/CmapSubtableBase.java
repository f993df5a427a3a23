package app.util;

// A cmap subtable: character codes mapped to glyph ids, for one platform and encoding.
public abstract class CmapSubtableBase extends Subtable
{
	public int language;
	public IndexedMap<Integer> glyphMap;

	public CmapSubtableBase(int platformId, int encodingId, int language, IndexedMap<Integer> glyphMap)
	{
		this.platformId = platformId;
		this.encodingId = encodingId;
		this.language = language;
		this.glyphMap = glyphMap;
	}
}
