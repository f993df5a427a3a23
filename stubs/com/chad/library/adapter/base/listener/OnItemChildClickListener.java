// Stand-in for BaseQuickAdapter's listener for clicks on registered child views of an item.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemChildClickListener
{
	void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
