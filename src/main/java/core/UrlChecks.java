package core;

import java.util.Locale;

public final class UrlChecks
{
	// a link fetched over the network rather than a local file
	public static boolean isRemote(String link)
	{
		String s = link.trim().toLowerCase(Locale.ROOT);
		return s.startsWith("http://") || s.startsWith("https://") || s.startsWith("ftp://");
	}
}
