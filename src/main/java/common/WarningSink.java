package common;

import chart.xml.WarningCallback;
import chart.xml.WarningHelper;

// Passes render warnings to the caller's callback, when there is one.
public class WarningSink
{
	public WarningCallback callback;

	public void warn(int source, int level, String message)
	{
		WarningHelper.warn(callback, source, level, message);
	}

	public void warnFormat(int source, int level, String pattern, Object... args)
	{
		warn(source, level, app.util.Messages.format(pattern, args));
	}
}
