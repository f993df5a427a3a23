package flc.ast.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.ScanBean;

import qnsm.jlyh.plus.R;

// Grid cell of a saved scan record: its photo and a delete button (flDelete).
public class ScanRecordAdapter extends BaseQuickAdapter<ScanBean, BaseViewHolder> {

    public ScanRecordAdapter() {
        super(R.layout.item_scan_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScanBean item) {
        ImageView ivImg = holder.getView(R.id.ivImg);
        ivImg.setImageDrawable(Drawable.createFromPath(item.getImgPath()));
    }
}
