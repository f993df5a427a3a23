package app.util;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

// Writes PDF object syntax; printLine writes its text as it is, entries end their own line.
public final class ObjectWriter
{
	public ByteArrayOutputStream out = new ByteArrayOutputStream();

	public void printLine(String text)
	{
		byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
		this.out.write(bytes, 0, bytes.length);
	}

	public void printBytes(byte[] data, int length)
	{
		this.out.write(data, 0, length);
	}

	// Up to three decimals, no trailing zeros.
	public void printNumber(float value)
	{
		printLine(BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
	}

	public void writeEntry(String key, String value)
	{
		printLine(key + " " + value + "\n");
	}

	public void writeIntEntry(String key, int value)
	{
		writeEntry(key, Integer.toString(value));
	}

	public void writeFloatEntry(String key, float value)
	{
		printLine(key + " ");
		printNumber(value);
		printLine("\n");
	}

	// Characters a name can't hold as they are become #xx.
	public void writeNameEntry(String key, String name)
	{
		StringBuilder sb = new StringBuilder("/");
		for (byte b : name.getBytes(StandardCharsets.UTF_8))
		{
			char c = (char) (b & 0xFF);
			if (c <= 0x20 || c >= 0x7F || "#()<>[]{}/%".indexOf(c) >= 0)
				sb.append(String.format("#%02X", c & 0xFF));
			else
				sb.append(c);
		}
		writeEntry(key, sb.toString());
	}

	public void writeStringEntry(String key, String value)
	{
		writeEntry(key, "(" + value.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ")");
	}
}
