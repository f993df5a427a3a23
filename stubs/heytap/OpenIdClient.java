// Stand-in for a phone maker's (heytap) OpenID service client: holds the bound id service and asks it for an id.
package heytap;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class OpenIdClient {
	public static class Holder {
		public static final OpenIdClient instance = new OpenIdClient();
	}

	public IBinder service;
	public final Object lock = new Object();
	public final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = binder;
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	// Sends the package name and the id kind; the service answers the id.
	public String queryId(Context context, String kind) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeString(context.getPackageName());
			data.writeString(kind);
			service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
			return reply.readString();
		} finally {
			data.recycle();
			reply.recycle();
		}
	}
}
