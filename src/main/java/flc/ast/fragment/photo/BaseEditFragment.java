package flc.ast.fragment.photo;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.databinding.ViewDataBinding;

import flc.ast.activity.doc.DocScanResultActivity;
import flc.ast.activity.file.PhotoIntensifyActivity;

import stark.common.basic.base.BaseNoModelFragment;

/**
 * An edit panel shown by DocScanResultActivity or PhotoIntensifyActivity; the host it is attached
 * to is set before initView(), the other stays null.
 */
public abstract class BaseEditFragment<DB extends ViewDataBinding> extends BaseNoModelFragment<DB> {
    public DocScanResultActivity mDocResultActivity;
    public PhotoIntensifyActivity mPhotoIntensifyActivity;
    private ProgressDialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DocScanResultActivity) {
            mDocResultActivity = (DocScanResultActivity) context;
        } else if (context instanceof PhotoIntensifyActivity) {
            mPhotoIntensifyActivity = (PhotoIntensifyActivity) context;
        }
    }

    // Called when the panel is shown again.
    public abstract void onShow();

    public abstract void backToMain();

    protected void showDialog(String msg) {
        mDialog = ProgressDialog.show(getActivity(), null, msg);
    }

    protected void dismissDialog() {
        if (mDialog != null) mDialog.dismiss();
    }
}
