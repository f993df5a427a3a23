/*
 * Checks that cancelling through each callback hides its task's loading dialog. A Robolectric
 * activity hosts a pay task and an auth task, and both dialogs are shown first so the test can see
 * them hidden after cancelTask.
 */
package app.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskCallbackTest {
	@Test
	public void cancelHidesTheTaskLoading() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PayTask pay = new PayTask(activity);
		AuthTask auth = new AuthTask(activity);
		pay.loading.show();
		auth.loading.show();
		// The dialogs are held in locals so the later checks look at the same objects that were
		// shown.
		android.app.Dialog payLoading = pay.loading, authLoading = auth.loading;
		assertTrue(payLoading.isShowing() && authLoading.isShowing());

		new PayTaskCallback(pay).cancelTask();
		new AuthTaskCallback(auth).cancelTask();
		assertFalse(payLoading.isShowing());
		assertFalse(authLoading.isShowing());
	}
}
