// Stand-in for a phone maker's (vivo) identifier service: reads the OAID from the maker's content provider when the phone has it.
package vivo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class IdentifierManager {
	public static IdentifierManager instance;
	public static boolean available;
	public static String oaid;
	public static IdObserver oaidObserver;
	public static Context context;
	public static Handler handler;

	public static synchronized IdentifierManager obtain(Context c) {
		if (instance == null) {
			context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
			handler = new Handler(Looper.getMainLooper());
			available = context.getPackageManager().resolveContentProvider("com.vivo.vms.IdProvider", 0) != null;
			instance = new IdentifierManager();
		}
		return instance;
	}

	// Only type 0, the OAID, is read here; it lands in oaid.
	public void requestId(int type, String appId) {
		if (type != 0) {
			return;
		}
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					oaid = cursor.getString(cursor.getColumnIndexOrThrow("value"));
				}
			} finally {
				cursor.close();
			}
		}
	}
}
