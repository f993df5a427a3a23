package app.util;

// An encoding record of the cmap table: platform, encoding and where its subtable starts.
public final class CmapEntry
{
	public int platformId;
	public int encodingId;
	public long offset;

	public CmapEntry(int platformId, int encodingId, long offset)
	{
		this.platformId = platformId;
		this.encodingId = encodingId;
		this.offset = offset;
	}
}
