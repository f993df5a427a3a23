package cff;

// The CFF header bytes, written back unchanged.
public class CffHeader
{
	public byte[] bytes;
}
