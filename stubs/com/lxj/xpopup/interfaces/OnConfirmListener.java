// Stand-in for XPopup's confirm listener.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener
{
	void onConfirm();
}
