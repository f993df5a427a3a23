/*
 * An NioCharsetCoder backed by the runtime's UTF-7 charset; Charset.forName throws if the runtime
 * lacks it.
 */
package app.util;

import java.nio.charset.Charset;

public final class Utf7Coder extends NioCharsetCoder
{
	public Utf7Coder()
	{
		super(new CharsetSpec(65000, "utf-7", "utf-7", "utf-7", "utf-7", 1200), Charset.forName("UTF-7"));
	}
}
