package app.util;

/**
 * Registry state that factories check before they are made: a recorded failure makes it unusable.
 */
public final class ServicesRegistry
{
	public static String failure;

	public static void checkState()
	{
		if (failure != null)
			throw new IllegalStateException(failure);
	}
}
