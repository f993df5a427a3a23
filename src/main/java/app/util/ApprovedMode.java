package app.util;

// approved-only mode: when on, unapproved factories may not be made
public final class ApprovedMode
{
	public static boolean enabled;

	public static boolean isEnabled()
	{
		return enabled;
	}
}
