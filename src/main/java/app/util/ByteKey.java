package app.util;

import java.util.Arrays;

// A map key that compares byte arrays by content.
public class ByteKey
{
	public final byte[] data;

	public ByteKey( byte[] data )
	{
		this.data = data;
	}

	@Override
	public boolean equals( Object o )
	{
		return o instanceof ByteKey && Arrays.equals( data, ( (ByteKey) o ).data );
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode( data );
	}
}
