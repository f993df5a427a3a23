package app.util;

// An encoding record of the cmap table: platform, encoding and where its subtable starts. As a SubtableKey
// its kind is the encoding, its type the platform and its sub-type the subtable's format.
public final class CmapEntry extends SubtableKey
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

	public CmapEntry(int platformId, int encodingId, int format, long offset)
	{
		this(platformId, encodingId, offset);
		this.kind = encodingId;
		this.type = platformId;
		this.subType = format;
	}
}
