package support;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Id made once per install and kept in the app's preferences.
 */
public final class InstallInfo {
	public static synchronized String getId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("install_info", Context.MODE_PRIVATE);
		String id = prefs.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("id", id).apply();
		}
		return id;
	}
}
