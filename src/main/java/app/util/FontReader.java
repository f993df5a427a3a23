package app.util;

// Reads font data (big-endian) from a DataReader; seek positions count from where its stream stood when the
// reader was made (the start of the CFF data).
public class FontReader
{
	public Object source;
	public long base;

	public FontReader( DataReader source )
	{
		this.source = source;
		this.base = source.reader.source.getPosition();
	}

	public InputSource getStream()
	{
		return ( (DataReader) this.source ).reader.source;
	}

	public void seek( long position )
	{
		this.getStream().seek( base + position );
	}

	public int readUnsignedByte()
	{
		return ( (DataReader) this.source ).readByte() & 0xff;
	}

	public short readShort()
	{
		return ( (DataReader) this.source ).readShort();
	}

	public byte[] readBytes( int count )
	{
		return ( (DataReader) this.source ).readBytesOf( count );
	}
}
