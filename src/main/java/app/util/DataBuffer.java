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
}
