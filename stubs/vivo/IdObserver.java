// Stand-in for a phone maker's (vivo) id observer: reads the id again when the maker's provider reports a change.
package vivo;

import android.database.ContentObserver;
import android.os.Handler;

public class IdObserver extends ContentObserver {
	public int type;
	public String appId;

	public IdObserver(Handler handler, int type, String appId) {
		super(handler);
		this.type = type;
		this.appId = appId;
	}

	@Override
	public void onChange(boolean selfChange) {
		IdentifierManager.instance.requestId(type, appId);
	}
}
