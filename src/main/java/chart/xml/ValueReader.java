package chart.xml;

import java.nio.charset.StandardCharsets;

public final class ValueReader
{
	// A text value: a ready flag byte, a one-byte length, then that many UTF-8 bytes.
	public static Object read(TokenInput input)
	{
		boolean ready = input.readByte() != 0;
		byte[] bytes = new byte[input.readByte() & 0xFF];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = input.readByte();
		return new TextValue(new String(bytes, StandardCharsets.UTF_8), ready);
	}
}
