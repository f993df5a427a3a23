package app.font;

import app.util.DataReader;

public final class CharStringReader
{
	// A 255Short: 250 flips the sign of the value that follows, 253 takes a 16-bit word, 255 and 254 one more byte plus 253 or 506.
	public static short readNumber(DataReader reader)
	{
		int code = reader.readByte() & 0xFF;
		int sign = 1;
		if(code == 250)
		{
			sign = -1;
			code = reader.readByte() & 0xFF;
		}
		int value;
		switch(code)
		{
			case 253:
				value = reader.readShortLE();
				break;
			case 254:
				value = (reader.readByte() & 0xFF) + 506;
				break;
			case 255:
				value = (reader.readByte() & 0xFF) + 253;
				break;
			default:
				value = code;
		}
		return (short) (sign*value);
	}
}
