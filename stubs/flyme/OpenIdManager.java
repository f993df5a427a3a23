// Stand-in for a phone maker's (Flyme) OpenID service client: reads the id from the maker's content provider when the phone has it.
package flyme;

import android.content.Context;
import android.database.Cursor;

public class OpenIdManager {
	public static OpenIdManager instance;

	public OpenIdEntry entry = new OpenIdEntry("oaid", 0);
	public Boolean supported;

	public static synchronized OpenIdManager getInstance() {
		if (instance == null) {
			instance = new OpenIdManager();
		}
		return instance;
	}

	// Supported when the maker's provider is installed; the answer is kept until force or refresh.
	public boolean isSupported(Context context, boolean force) {
		if (supported == null || force) {
			supported = context.getPackageManager().resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
		}
		return supported;
	}

	public void refresh(Context context) {
		supported = null;
	}

	// First row's value, code and expired columns.
	public static QueryResult parse(Cursor cursor) {
		QueryResult result = new QueryResult();
		if (cursor.moveToFirst()) {
			result.id = cursor.getString(cursor.getColumnIndexOrThrow("value"));
			result.code = cursor.getInt(cursor.getColumnIndexOrThrow("code"));
			result.expiry = cursor.getLong(cursor.getColumnIndexOrThrow("expired"));
		}
		return result;
	}
}
