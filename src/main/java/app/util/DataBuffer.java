package app.util;

// CFF charset: its raw bytes and the map glyph id -> SID (CID in CID-keyed fonts) read from them.
public class DataBuffer
{
	public Object bytes;
	public Object map;

	public DataBuffer( byte[] bytes, IndexedMap<Integer> map )
	{
		this.bytes = bytes;
		this.map = map;
	}

	// Reads charset format 1 (8-bit range sizes) or 2 (16-bit ones) into map from glyph 1 on; returns the
	// data's length with its format byte.
	public static int readCharsetRanges( FontReader reader, int glyphCount, boolean byteSizes, DataBuffer charset )
	{
		IndexedMap<Integer> map = (IndexedMap<Integer>) charset.map;
		int length = 1;
		for( int glyph = 1; glyph < glyphCount; length += byteSizes ? 3 : 4 )
		{
			int first = reader.readShort() & 0xffff;
			int left = byteSizes ? reader.readUnsignedByte() : reader.readShort() & 0xffff;
			for( int i = 0; i <= left && glyph < glyphCount; i++ )
				map.append( glyph++, first + i );
		}
		return length;
	}
}
