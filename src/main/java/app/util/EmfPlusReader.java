package app.util;

// Little-endian reads of EMF and EMF+ record data.
public class EmfPlusReader extends BinaryReader
{
	public InputSource stream;

	public EmfPlusReader( InputSource stream )
	{
		super( stream );
		this.stream = stream;
	}

	public float readFloat()
	{
		return Float.intBitsToFloat( readInt() );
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

	// a unit (UnitConverter leaves values of units it doesn't know as they are)
	public int readUnit()
	{
		return readInt();
	}
}
