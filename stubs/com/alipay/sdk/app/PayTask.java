// Stand-in for Alipay's PayTask (payment host, can't run here): holds the task's loading dialog.
package com.alipay.sdk.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class PayTask {
	public Dialog loading;

	public PayTask(Activity activity) {
		loading = new ProgressDialog(activity);
	}

	public void dismissLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}
}
