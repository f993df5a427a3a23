// Stand-in for the stark user-system proxy: counts uses per key per day; with no payment here, uses past the free ones are refused.
package stark.common.basic.event.usersys;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserSysEventProxy
{
	private static final UserSysEventProxy sInstance = new UserSysEventProxy();

	public interface FreeNumCallback
	{
		void onPass(int moduleFreeNumOfTimes, int todayUsedNumOfTimes);
	}

	public static UserSysEventProxy getInstance()
	{
		return sInstance;
	}

	public void payEventWithFreeNumOfTimes(Activity activity, String key, int freeNumOfTimes, FreeNumCallback callback)
	{
		SharedPreferences sp = activity.getSharedPreferences("user_sys_event", Context.MODE_PRIVATE);
		String dayKey = key + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		int used = sp.getInt(dayKey, 0);
		if (used >= freeNumOfTimes)
			return;
		sp.edit().putInt(dayKey, used + 1).apply();
		callback.onPass(freeNumOfTimes, used + 1);
	}
}
