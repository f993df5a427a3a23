/*
 * Shows the saved scan records from ScanDataManager in a two-column grid, reloading them on each
 * resume and swapping in an empty-state view when there are none. A tap on an item's delete button
 * asks for confirmation, then removes the record's image file and the record, and reloads. A tap
 * elsewhere on an item opens the result screen that matches the record's type. The camera button
 * first asks for camera permission, then passes through the free-use check before TranActivity
 * opens.
 */
package flc.ast.fragment;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import files.FileHelper;

import flc.ast.activity.TranActivity;
import flc.ast.activity.scan.AnimResultActivity;
import flc.ast.activity.scan.BankResultActivity;
import flc.ast.activity.scan.BusinessResultActivity;
import flc.ast.activity.scan.IdResultActivity;
import flc.ast.activity.scan.PlantResultActivity;
import flc.ast.adapter.ScanRecordAdapter;
import flc.ast.bean.ScanBean;
import flc.ast.databinding.FragmentScanBinding;

import java.util.List;

import collection.CollectionUtil;

import qnsm.jlyh.plus.R;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.StkPermissionHelper;

import scandata.ScanDataManager;

public class ScanFragment extends BaseNoModelFragment<FragmentScanBinding> {
    /**
     * Created in initView; getData and both click callbacks read it, so they depend on initView
     * having run first.
     */
    private ScanRecordAdapter mScanRecordAdapter;

    /**
     * The position is captured when the dialog opens and used only when the user confirms, while
     * the adapter still holds the list it was built from.
     */
    private void DeleteDialog(int position) {
        new XPopup.Builder(mContext).asConfirm(getString(R.string.prompt_tip),
                getString(R.string.delete_record_tips), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The image file is removed before the record, and both are looked up by
                        // the same position before getData replaces the adapter's list.
                        FileHelper.deleteFile(mScanRecordAdapter.getItem(position).getImgPath());
                        ScanDataManager.getInstance().del(mScanRecordAdapter.getItem(position));
                        ToastUtils.b(R.string.delete_success_tips);
                        getData();
                    }
                }).show();
    }

    /**
     * Reads the stored list fresh each time and shows either the grid or the empty-state view,
     * never both.
     */
    private void getData() {
        List<ScanBean> scanBeans = ScanDataManager.getInstance().getCollectList();
        if (!CollectionUtil.isEmpty(scanBeans)) {
            mScanRecordAdapter.setList(scanBeans);
            mDataBinding.rvRecord.setVisibility(View.VISIBLE);
            mDataBinding.noRecordView.setVisibility(View.GONE);
        } else {
            mDataBinding.rvRecord.setVisibility(View.GONE);
            mDataBinding.noRecordView.setVisibility(View.VISIBLE);
            // The adapter's own list is emptied directly, so getItem no longer returns deleted
            // records while the grid is hidden.
            mScanRecordAdapter.getData().clear();
        }
    }

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        //统计事件
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.event1Container);
        // The fragment is the click listener, so a tap on the camera button arrives in
        // onClickCallback.
        mDataBinding.ivRec.setOnClickListener(this);
        mScanRecordAdapter = new ScanRecordAdapter();
        mDataBinding.rvRecord.setLayoutManager(new GridLayoutManager(mContext, 2));
        mDataBinding.rvRecord.setAdapter(mScanRecordAdapter);
        // Whole-item taps and taps on the flDelete child both reach onItemClickCallback, which
        // tells them apart by the view id.
        mScanRecordAdapter.setOnItemClickListener(this);
        //设置要点击的View
        mScanRecordAdapter.addChildClickViewIds(R.id.flDelete);
        mScanRecordAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {
        // A tap that comes too soon after the previous one is dropped.
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.ivRec) {
            StkPermissionHelper.permission(Manifest.permission.CAMERA)
                    .reqPermissionDesc(getString(R.string.camera_rec_req_tips))
                    .callback(new StkPermissionHelper.ACallback() {
                        @Override
                        public void onGranted() {
                            // TranActivity opens only inside this callback, after permission is
                            // granted and the free-use check has called back; the callback's two
                            // count arguments are not used.
                            UserSysEventProxy.getInstance().payEventWithFreeNumOfTimes(getActivity(), "rec", 2,
                                    (moduleFreeNumOfTimes, todayUsedNumOfTimes) -> {
                                        Intent intent = new Intent(mContext, TranActivity.class);
                                        startActivity(intent);
                                    });
                        }
                    }).request();
        }
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_scan;
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> helper, @NonNull View view, int position) {
        // Only events from the records adapter are handled; the delete view id is checked before
        // the item body.
        if (helper instanceof ScanRecordAdapter) {
            if (view.getId() == R.id.flDelete) {
                DeleteDialog(position);
            } else {
                // Types 1 to 5 each pick one result activity, which receives the record; for
                // example, type 3 opens BankResultActivity. Any other type does nothing.
                switch (mScanRecordAdapter.getItem(position).getType()) {
                    case 1:
                        PlantResultActivity.start(mContext, mScanRecordAdapter.getItem(position));
                        break;
                    case 2:
                        AnimResultActivity.start(mContext, mScanRecordAdapter.getItem(position));
                        break;
                    case 3:
                        BankResultActivity.start(mContext, mScanRecordAdapter.getItem(position));
                        break;
                    case 4:
                        IdResultActivity.start(mContext, mScanRecordAdapter.getItem(position));
                        break;
                    case 5:
                        BusinessResultActivity.start(mContext, mScanRecordAdapter.getItem(position));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means records added or removed on other screens show up when the user
        // returns.
        getData();
    }
}
