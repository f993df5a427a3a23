// Stand-in for the stark click guard: a click within 500 ms of the last accepted one is a fast click.
package stark.common.basic.utils;

import android.os.SystemClock;

public class FastClickUtil
{
	private static final long MIN_INTERVAL = 500;
	private static long sLastClickTime;

	public static boolean isFastClick()
	{
		long now = SystemClock.elapsedRealtime();
		if (now - sLastClickTime < MIN_INTERVAL)
			return true;
		sLastClickTime = now;
		return false;
	}
}
