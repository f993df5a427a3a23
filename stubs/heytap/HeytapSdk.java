// Stand-in for a phone maker's (heytap) OpenID SDK state: whether it was set up and whether the phone has the id service.
package heytap;

import app.util.Messages;

public final class HeytapSdk {
	public static boolean initialized;
	public static boolean supported;

	public static void appendFormat(StringBuilder builder, String pattern, Object... args) {
		builder.append(Messages.format(pattern, args));
	}
}
