// Stand-in for XPopup: its confirm popup is Android's AlertDialog with cancel and OK.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup
{
	public static class Builder
	{
		private final Context mContext;

		public Builder(Context context)
		{
			mContext = context;
		}

		/**
		 * Gives an Android AlertDialog here, where XPopup gives its ConfirmPopupView.
		 */
		public AlertDialog asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener)
		{
			return new AlertDialog.Builder(mContext).setTitle(title).setMessage(content)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> confirmListener.onConfirm())
					.create();
		}
	}
}
