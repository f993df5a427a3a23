// Stand-in for the stark statistics/ad proxy: no statistics or ad service here, so the slot stays empty.
package stark.common.basic.event;

import android.app.Activity;
import android.view.ViewGroup;

public class EventStatProxy
{
	private static final EventStatProxy sInstance = new EventStatProxy();

	public static EventStatProxy getInstance()
	{
		return sInstance;
	}

	public void statEvent1(Activity activity, ViewGroup container)
	{
	}
}
