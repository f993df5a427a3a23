/*
 * Converts string fields between text and bytes in one charset; get hands out one of two shared
 * instances, UTF-16LE when unicode is true and ISO-8859-1 otherwise.
 */
package chart.xml;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

// The encoding of a string field: UTF-16LE, or one byte per character.
public final class TextEncoding
{
	public static final TextEncoding UNICODE = new TextEncoding(StandardCharsets.UTF_16LE);
	public static final TextEncoding SINGLE_BYTE = new TextEncoding(StandardCharsets.ISO_8859_1);

	public final Charset charset;

	public TextEncoding(Charset charset)
	{
		this.charset = charset;
	}

	public static TextEncoding get(boolean unicode)
	{
		return unicode ? UNICODE : SINGLE_BYTE;
	}

	public String decode(byte[] bytes)
	{
		return new String(bytes, charset);
	}

	/**
	 * UTF-16LE gives two bytes per char with no byte-order mark, so "ab" encodes to four bytes.
	 */
	public byte[] encode(String text)
	{
		return text.getBytes(charset);
	}
}
