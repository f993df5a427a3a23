/*
 * Supplies the table of character coders keyed by code page number, plus name aliases that resolve
 * to those numbers. Most Windows single-byte pages are built from a CharsetSpec alone, and some
 * get extra mapping entries. The DOS pages use NioCharsetCoder, and the Unicode encodings have
 * their own coder classes.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public final class CodePageProvider extends CharsetProviderBase
{
	@Override
	public final Map<Integer,CharsetCoder> buildCodePages()
	{
		Map<Integer, CharsetCoder> pages = new HashMap<>();
		pages.put(1250, new SingleByteCoder(new CharsetSpec(1250, "windows-1250", "iso-8859-2", "windows-1250", "windows-1250", 1250)));
		pages.put(1251, new SingleByteCoder(new CharsetSpec(1251, "windows-1251", "koi8-r", "windows-1251", "windows-1251", 1251)));
		SingleByteCoder cp1252 = new SingleByteCoder(new CharsetSpec(1252, "Windows-1252", "iso-8859-1", "Windows-1252", "Windows-1252", 1252));
		// Code page 1252 gets extra entries in both directions from its map classes. 1253 does the
		// same, while 1257 below adds forward entries only.
		cp1252.reverseMap.putAll(new Cp1252ReverseMap(this));
		cp1252.forwardMap.putAll(new Cp1252ForwardMap(this));
		pages.put(1252, cp1252);
		SingleByteCoder cp1253 = new SingleByteCoder(new CharsetSpec(1253, "Windows-1253", "iso-8859-7", "Windows-1253", "Windows-1253", 1253));
		cp1253.forwardMap.putAll(new Cp1253ForwardMap(this));
		cp1253.reverseMap.putAll(new Cp1253ReverseMap(this));
		pages.put(1253, cp1253);
		pages.put(1254, new SingleByteCoder(new CharsetSpec(1254, "windows-1254", "iso-8859-9", "windows-1254", "windows-1254", 1254)));
		pages.put(1255, new SingleByteCoder(new CharsetSpec(1255, "windows-1255", "windows-1255", "windows-1255", "windows-1255", 1255)));
		pages.put(1256, new SingleByteCoder(new CharsetSpec(1256, "windows-1256", "windows-1256", "windows-1256", "windows-1256", 1256)));
		SingleByteCoder cp1257 = new SingleByteCoder(new CharsetSpec(1257, "windows-1257", "windows-1257", "windows-1257", "windows-1257", 1257));
		cp1257.forwardMap.putAll(new Cp1257ForwardMap(this));
		pages.put(1257, cp1257);
		pages.put(1258, new SingleByteCoder(new CharsetSpec(1258, "windows-1258", "windows-1258", "windows-1258", "windows-1258", 1258)));
		// The Unicode coders sit in the same map under their own code page numbers, with UTF-16
		// and UTF-32 split into little- and big-endian classes.
		pages.put(65000, new Utf7Coder());
		pages.put(65001, new Utf8Coder(true));
		pages.put(1200, new Utf16LeCoder(true));
		pages.put(1201, new Utf16BeCoder(true));
		pages.put(12000, new Utf32LeCoder(true));
		pages.put(12001, new Utf32BeCoder(true));

		// DOS code pages.
		pages.put(720, new NioCharsetCoder(new CharsetSpec(720, "DOS-720", "DOS-720", "DOS-720", "DOS-720", 1256), new Dos720Table()));
		// 862 and 866 pass one more name to CharsetSpec, while 720 above is built from its own
		// table instead.
		pages.put(862, new NioCharsetCoder(new CharsetSpec(862, "DOS-862", "DOS-862", "DOS-862", "DOS-862", 1255, "IBM862")));
		pages.put(866, new NioCharsetCoder(new CharsetSpec(866, "cp866", "cp866", "cp866", "cp866", 1251, "IBM866")));

		return pages;
	}

	@Override
	public final Map<String,Integer> buildAliases()
	{
		// Each alias maps to a key of buildCodePages, so "Unicode" and "UTF-16LE" both resolve to
		// the coder stored under 1200. The double-brace form fills an anonymous HashMap subclass
		// in its initializer.
		return new HashMap<String,Integer>() {{
			put("Unicode", 1200);
			put("UTF-16LE", 1200);
			put("cp862", 862);

		}};
	}
}
