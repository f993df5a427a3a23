/*
 * Shares one concurrent map from string keys to ResultCallback handlers that take a request code,
 * result code and Bundle.
 */
package app.auth;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CallbackRegistry {
    public interface ResultCallback {
        void onResult(int requestCode, String resultCode, Bundle bundle);
    }
    public static final Map<String, ResultCallback> callbacks = new ConcurrentHashMap<>();
}
