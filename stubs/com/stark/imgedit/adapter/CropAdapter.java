// Stand-in for the image-edit library's crop ratio list: icon and label per ratio, b selected, c told the ratio.
package com.stark.imgedit.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stark.imgedit.model.RatioItem;

import java.util.List;

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.Holder> {
    private final List<RatioItem> mData;
    public int b;
    public a c;

    public interface a {
        void a(float ratio);
    }

    public CropAdapter(List<RatioItem> data) {
        mData = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RatioItem item = mData.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item.text);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconId, 0, 0);
        view.setAlpha(position == b ? 1f : 0.5f);
        view.setOnClickListener(v -> {
            b = position;
            notifyDataSetChanged();
            if (c != null) c.a(item.ratio);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
