package core;

// The 128 point encodings of a transformed glyph stream: bytes per point (flag included), bits and
// offsets of the x and y deltas and their signs.
public final class EncodingInfo
{
	public static final EncodingInfo[] ENTRIES = new EncodingInfo[128];

	public int byteCount, xBits, yBits, xOffset, yOffset, xSign, ySign;

	static
	{
		for(int i = 0; i < 128; i++)
		{
			EncodingInfo e = new EncodingInfo();
			if(i < 20)
			{
				// one byte of y (0-9) or of x (10-19), in steps of 256, sign alternating
				int k = i%10;
				int offset = (k/2)*256, sign = k%2 == 0? -1 : 1;
				e.byteCount = 2;
				if(i < 10) { e.yBits = 8; e.yOffset = offset; e.ySign = sign; }
				else { e.xBits = 8; e.xOffset = offset; e.xSign = sign; }
			}
			else
			{
				int k;
				if(i < 84) { k = i - 20; e.byteCount = 2; e.xBits = e.yBits = 4; e.xOffset = 1 + 16*(k/16); e.yOffset = 1 + 16*((k/4)%4); }
				else if(i < 120) { k = i - 84; e.byteCount = 3; e.xBits = e.yBits = 8; e.xOffset = 1 + 256*(k/12); e.yOffset = 1 + 256*((k/4)%3); }
				else if(i < 124) { k = i - 120; e.byteCount = 4; e.xBits = e.yBits = 12; }
				else { k = i - 124; e.byteCount = 5; e.xBits = e.yBits = 16; }
				e.xSign = k%2 == 0? -1 : 1;
				e.ySign = (k/2)%2 == 0? -1 : 1;
			}
			ENTRIES[i] = e;
		}
	}
}
