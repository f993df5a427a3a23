/*
 * Bytes are read high first, two at a time, and joined into ints and longs; skip seeks forward
 * from the current position.
 */
package chart.xml;

import app.util.InputSource;

// Big-endian reads from a seekable source.
public class DataReader
{
	public final Source source = new Source();

	public static class Source
	{
		public InputSource stream;
	}

	public DataReader( InputSource stream )
	{
		source.stream = stream;
	}

	public void skip( int count )
	{
		source.stream.seek( source.stream.getPosition() + count );
	}

	public long readLong()
	{
		// The left operand is evaluated first, so the high int is read before the masked low int.
		return ( (long) readInt() << 32 ) | ( readInt() & 0xffffffffL );
	}

	public int readInt()
	{
		return ( readShort() << 16 ) | ( readShort() & 0xffff );
	}

	public short readShort()
	{
		byte[] b = new byte[2];
		source.stream.readFully( b, 0, 2 );
		// b[1] is masked so a byte above 0x7f cannot set the high bits.
		return (short) ( ( b[0] << 8 ) | ( b[1] & 0xff ) );
	}
}
