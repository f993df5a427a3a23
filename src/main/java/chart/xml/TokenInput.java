package chart.xml;

// Reads tokens byte by byte from an array.
public class TokenInput
{
	public byte[] data;
	public int position;

	public TokenInput(byte[] data)
	{
		this.data = data;
	}

	public byte readByte()
	{
		if (position >= data.length)
			throw new IllegalStateException("Unexpected end of input.");
		return data[position++];
	}
}
