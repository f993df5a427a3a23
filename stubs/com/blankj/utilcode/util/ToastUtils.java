// Stand-in for utilcode's ToastUtils (shrunk member names): b(int) shows a short toast of a string resource.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils
{
	public static void b(int resId)
	{
		Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_SHORT).show();
	}
}
