package app.util;

// The header of the record being read: type, flags, size (header included), data size and where it ends.
public class EmfPlusRecordHeader
{
	public EmfPlusReader reader;
	public int type;
	public Flags flags = new Flags();
	public int size;
	public int dataSize;
	public long endPosition;

	public EmfPlusRecordHeader( EmfPlusReader reader )
	{
		this.reader = reader;
	}

	// The 16 flag bits; bit 0 is the highest (0x8000), bit 15 the lowest.
	public static class Flags
	{
		public int value;

		public boolean isBitSet( int bit )
		{
			return ( value & ( 0x8000 >> bit ) ) != 0;
		}

		// bits first..last as a number, last the lowest
		public int getBits( int first, int last )
		{
			return ( value >> ( 15 - last ) ) & ( ( 1 << ( last - first + 1 ) ) - 1 );
		}

		public int getObjectId()
		{
			return getBits( 8, 15 );
		}

		// points as 16-bit integers (0x4000)
		public boolean isCompressed()
		{
			return isBitSet( 1 );
		}

		// points relative to the one before (0x0800)
		public boolean isRelative()
		{
			return isBitSet( 4 );
		}
	}
}
