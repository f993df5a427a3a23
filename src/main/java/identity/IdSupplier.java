package identity;

import android.content.Context;

/**
 * Gives a device id from one maker's id service, or null when it has none.
 */
public interface IdSupplier {
	String getId(Context context);
}
