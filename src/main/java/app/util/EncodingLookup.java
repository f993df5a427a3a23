package app.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

// The text encoding of a name table platform and encoding.
public final class EncodingLookup
{
	public Charset charset;

	public EncodingLookup(Charset charset)
	{
		this.charset = charset;
	}

	// Unicode and Windows names are UTF-16BE, Macintosh Roman ones MacRoman; null for the rest.
	public static EncodingLookup find(int platformId, int encodingId)
	{
		if (platformId == 0 || platformId == 3 && (encodingId == 0 || encodingId == 1 || encodingId == 10))
			return new EncodingLookup(StandardCharsets.UTF_16BE);
		if (platformId == 1 && encodingId == 0)
			return new EncodingLookup(Charset.forName("x-MacRoman"));
		return null;
	}

	public String decode(byte[] bytes)
	{
		return new String(bytes, this.charset);
	}

	// The encoding of a cmap's byte codes: Windows Shift-JIS, PRC, Big5, Wansung and Johab (3, 2..6); null for the rest.
	public static EncodingLookup create(int platformId, int encodingId)
	{
		String[] names = { "Shift_JIS", "GBK", "Big5", "EUC-KR", "x-Johab" };
		if (platformId != 3 || encodingId < 2 || encodingId > 6 || !Charset.isSupported(names[encodingId - 2]))
			return null;
		return new EncodingLookup(Charset.forName(names[encodingId - 2]));
	}
}
