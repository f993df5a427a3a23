/*
 * Adapts an AuthTask to TaskBridge.Listener: cancelTask passes the held task to AuthTask.a, and
 * onClosed does nothing.
 */
package app.auth;

import com.alipay.sdk.app.AuthTask;

import bridge.TaskBridge;

public class AuthTaskCallback implements TaskBridge.Listener {
    public final AuthTask task;

    public AuthTaskCallback(AuthTask task) {
        this.task = task;
    }

    @Override
    public void cancelTask() {
        AuthTask.a(task);
    }

    @Override
    public void onClosed() {

    }
}
