package app.util;

// The product licence. None is held here, so what it unlocks stays off.
public final class Licensing
{
	public static boolean isEnabled()
	{
		return false;
	}

	public static boolean isBlocked()
	{
		return !isEnabled();
	}
}
