package app.util;

// Little-endian reads of EMF and EMF+ record data.
public class EmfPlusReader
{
	public InputSource stream;

	public EmfPlusReader( InputSource stream )
	{
		this.stream = stream;
	}

	public int readInt()
	{
		byte[] b = readBytes( 4 );
		return ( b[0] & 0xff ) | ( b[1] & 0xff ) << 8 | ( b[2] & 0xff ) << 16 | b[3] << 24;
	}

	public short readShort()
	{
		byte[] b = readBytes( 2 );
		return (short) ( ( b[0] & 0xff ) | b[1] << 8 );
	}

	public float readFloat()
	{
		return Float.intBitsToFloat( readInt() );
	}

	public byte[] readBytes( int count )
	{
		byte[] b = new byte[count];
		stream.readFully( b, 0, count );
		return b;
	}

	// stored as blue, green, red, alpha
	public ColorValue readColor()
	{
		return new ColorValue( readInt() );
	}

	public Rectangle readRect()
	{
		return new Rectangle( readFloat(), readFloat(), readFloat(), readFloat() );
	}

	// m11, m12, m21, m22, dx, dy
	public Matrix readMatrix()
	{
		return new Matrix( readFloat(), readFloat(), readFloat(), readFloat(), readFloat(), readFloat() );
	}

	// a unit; one outside 0-6 counts as 0
	public int readUnit()
	{
		int unit = readInt();
		return unit < 0 || unit > 6 ? 0 : unit;
	}
}
