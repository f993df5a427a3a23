package chart.xml;

public final class WarningHelper
{
	// Passes a warning to the callback, when there is one.
	public static void warn(WarningCallback callback, int source, int level, String message)
	{
		if (callback != null)
			callback.warning(source, level, message);
	}
}
