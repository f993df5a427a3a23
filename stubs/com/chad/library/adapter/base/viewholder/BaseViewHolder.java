// Stand-in for BaseQuickAdapter's view holder: finds views inside the item.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder
{
	public BaseViewHolder(View view)
	{
		super(view);
	}

	public <T extends View> T getView(int viewId)
	{
		return itemView.findViewById(viewId);
	}
}
