package app.util;

// Font families listed for special handling; nothing here lets one work the list out, so it stays empty.
public final class FontNameList
{
	public static final String[] names = {};
}
