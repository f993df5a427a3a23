package app.util;

// CFF encoding: predefined (0 standard, 1 expert; the top dict holds the id) or custom data
// written after the global subroutines (the top dict holds its offset).
public class EncodingTable
{
	public int predefined;
	public byte[] data;

	public EncodingTable( int predefined )
	{
		this.predefined = predefined;
	}

	public EncodingTable( byte[] data )
	{
		this.data = data;
	}

	public int resolveOffset( int offset )
	{
		return this.data == null ? this.predefined : offset;
	}

	public int getSize()
	{
		return this.data == null ? 0 : this.data.length;
	}

	public void writeTo( Variant out )
	{
		if( this.data != null )
			out.writeBytes( this.data );
	}
}
