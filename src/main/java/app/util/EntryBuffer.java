package app.util;

// Long values kept in a LongList in entries of stride values each.
public class EntryBuffer
{
	public Object storage = new LongList();
	public int stride;

	public EntryBuffer( int stride )
	{
		this.stride = stride;
	}

	// Entries of four values, room for count of them; the byte only tells this from the one above.
	public EntryBuffer( int count, byte unused )
	{
		this.stride = 4;
		( (LongList) storage ).items = new long[Math.max( 1, count * 4 )];
	}

	public long getItem( int idx, int slot )
	{
		return ( (LongList) storage ).get( idx * stride + slot );
	}

	public int getCount()
	{
		return ( (LongList) storage ).size / stride;
	}

	public void append( long value )
	{
		( (LongList) storage ).add( value );
	}
}
