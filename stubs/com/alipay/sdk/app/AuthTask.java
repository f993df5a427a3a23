// Stand-in for Alipay's AuthTask (sign-in host, can't run here): holds the task's loading dialog.
package com.alipay.sdk.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class AuthTask {
	public Dialog loading;

	public AuthTask(Activity activity) {
		loading = new ProgressDialog(activity);
	}

	// cancel hook: hides the loading dialog
	public static void a(AuthTask task) {
		if (task.loading != null) {
			task.loading.dismiss();
			task.loading = null;
		}
	}
}
