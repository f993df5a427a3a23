/*
 * Adapts a PayTask to TaskBridge.Listener: cancelling only dismisses the task's loading dialog,
 * and onClosed does nothing.
 */
package app.auth;

import com.alipay.sdk.app.PayTask;

import bridge.TaskBridge;

public class PayTaskCallback implements TaskBridge.Listener {
    public final PayTask task;

    public PayTaskCallback(PayTask task) {
        this.task = task;
    }

    @Override
    public void cancelTask() {
        //关闭loading 框
        task.dismissLoading();
    }

    @Override
    public void onClosed() {

    }
}
