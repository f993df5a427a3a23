package app.util;

// Reads font data (big-endian) from a DataReader at positions of its stream.
public class FontReader
{
	public Object source;

	public FontReader( DataReader source )
	{
		this.source = source;
	}

	public InputSource getStream()
	{
		return ( (DataReader) this.source ).reader.source;
	}

	public void seek( long position )
	{
		this.getStream().seek( position );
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
