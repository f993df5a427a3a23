// Stand-in for BaseQuickAdapter: a list adapter over one item layout, with item and child-view click listeners.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH>
{
	private final int mLayoutResId;
	private final List<T> mData = new ArrayList<>();
	private final LinkedHashSet<Integer> mChildClickViewIds = new LinkedHashSet<>();
	private OnItemClickListener mOnItemClickListener;
	private OnItemChildClickListener mOnItemChildClickListener;

	public BaseQuickAdapter(int layoutResId)
	{
		mLayoutResId = layoutResId;
	}

	protected abstract void convert(VH holder, T item);

	public void setList(Collection<? extends T> list)
	{
		if (list != mData)
		{
			mData.clear();
			if (list != null)
				mData.addAll(list);
		}
		notifyDataSetChanged();
	}

	public List<T> getData()
	{
		return mData;
	}

	public T getItem(int position)
	{
		return mData.get(position);
	}

	public void addChildClickViewIds(int... viewIds)
	{
		for (int id : viewIds)
			mChildClickViewIds.add(id);
	}

	public void setOnItemClickListener(OnItemClickListener listener)
	{
		mOnItemClickListener = listener;
	}

	public void setOnItemChildClickListener(OnItemChildClickListener listener)
	{
		mOnItemChildClickListener = listener;
	}

	@Override
	public int getItemCount()
	{
		return mData.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
		// A plain BaseViewHolder cast to VH here; the library creates VH's own class where it can.
		VH holder = (VH) new BaseViewHolder(view);
		// Passes the position on as is, NO_POSITION included; the library skips NO_POSITION and
		// subtracts its header count.
		view.setOnClickListener(v -> {
			if (mOnItemClickListener != null)
				mOnItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
		});
		for (int id : mChildClickViewIds)
		{
			View child = view.findViewById(id);
			if (child != null)
				child.setOnClickListener(v -> {
					if (mOnItemChildClickListener != null)
						mOnItemChildClickListener.onItemChildClick(this, v, holder.getAdapterPosition());
				});
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(VH holder, int position)
	{
		convert(holder, mData.get(position));
	}
}
