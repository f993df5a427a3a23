// Stand-in for the stark permission helper: asks Android for the permissions (from a bare activity) unless already granted.
package stark.common.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class StkPermissionHelper
{
	private static Request sPending;

	public static Request permission(String... permissions)
	{
		return new Request(permissions);
	}

	public abstract static class ACallback
	{
		public abstract void onGranted();
	}

	public static class Request
	{
		final String[] mPermissions;
		String mDesc;
		ACallback mCallback;

		Request(String[] permissions)
		{
			mPermissions = permissions;
		}

		public Request reqPermissionDesc(String desc)
		{
			mDesc = desc;
			return this;
		}

		public Request callback(ACallback callback)
		{
			mCallback = callback;
			return this;
		}

		public void request()
		{
			Context app = Utils.getApp();
			for (String p : mPermissions)
			{
				if (app.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED)
				{
					sPending = this;
					app.startActivity(new Intent(app, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					return;
				}
			}
			mCallback.onGranted();
		}
	}

	// Shows the request's description, asks for its permissions and reports a full grant.
	public static class PermissionActivity extends Activity
	{
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			if (sPending == null)
			{
				finish();
				return;
			}
			if (sPending.mDesc != null)
				Toast.makeText(this, sPending.mDesc, Toast.LENGTH_LONG).show();
			requestPermissions(sPending.mPermissions, 1);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
		{
			Request request = sPending;
			sPending = null;
			finish();
			if (request == null || grantResults.length == 0)
				return;
			for (int result : grantResults)
				if (result != PackageManager.PERMISSION_GRANTED)
					return;
			request.mCallback.onGranted();
		}
	}
}
