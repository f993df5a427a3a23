package flc.ast.activity.doc;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.stark.imgedit.view.CropImageView;
import com.stark.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.activity.file.PhotoIntensifyActivity;
import flc.ast.fragment.photo.AdjustFragment;
import flc.ast.fragment.photo.BaseEditFragment;
import flc.ast.fragment.photo.ClipsFragment;

import qnsm.jlyh.plus.R;

/**
 * Edits a scanned document image: crop to a ratio or adjust brightness/contrast. Each edit cuts or
 * redraws both the unfiltered and the filtered bitmap so the pair stays the same size.
 */
public class DocScanResultActivity extends Activity implements View.OnClickListener {
    private static final String EXTRA_PATH = "path";

    public ImageViewTouchBase mImgView;
    public CropImageView mCropView;
    //0 主页, 3 剪切, 8 调节
    public int mode;
    //true: the unfiltered bitmap is the one shown
    public boolean mHasOriginFilter = true;
    private Bitmap mNoFilterEditBitmap;
    private Bitmap mHasFilterBitmap;
    private View mFuncView;
    private View mEditView;
    private ClipsFragment mClipsFragment = ClipsFragment.newInstance();
    private AdjustFragment mAdjustFragment = AdjustFragment.newInstance();
    private BaseEditFragment<?> mCurFragment;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, DocScanResultActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        // Outside an activity (e.g. the application) the screen needs a task of its own.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNoFilterEditBitmap = PhotoIntensifyActivity.decode(getIntent().getStringExtra(EXTRA_PATH));
        // No path, no file or not an image: the screen closes at once.
        if (mNoFilterEditBitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_doc_scan_result);
        mImgView = findViewById(R.id.imgView);
        mCropView = findViewById(R.id.cropView);
        mFuncView = findViewById(R.id.llFunc);
        mEditView = findViewById(R.id.llEdit);
        findViewById(R.id.tvCrop).setOnClickListener(this);
        findViewById(R.id.tvAdjust).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        // No filter is chosen yet, so both start as the decoded image.
        mHasFilterBitmap = mNoFilterEditBitmap;
        mImgView.setImageBitmap(getMainBit());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCrop) {
            showEditFragment(mClipsFragment, ClipsFragment.INDEX);
        } else if (id == R.id.tvAdjust) {
            showEditFragment(mAdjustFragment, 8);
        } else if (id == R.id.tvCancel) {
            mCurFragment.backToMain();
        } else if (id == R.id.tvConfirm) {
            if (mode == ClipsFragment.INDEX) {
                mClipsFragment.applyCropImage();
            } else if (mode == 8) {
                mAdjustFragment.applyColorTune();
            }
        }
    }

    // A fragment already added is shown again through onShow(); a new one sets itself up in initView().
    private void showEditFragment(BaseEditFragment<?> fragment, int mode) {
        this.mode = mode;
        mFuncView.setVisibility(View.GONE);
        mEditView.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (mCurFragment != null) ft.hide(mCurFragment);
        boolean added = fragment.isAdded();
        if (added) {
            ft.show(fragment);
        } else {
            ft.add(R.id.flEdit, fragment);
        }
        ft.commitNow();
        mCurFragment = fragment;
        if (added) fragment.onShow();
    }

    public void showFunc() {
        mEditView.setVisibility(View.GONE);
        mFuncView.setVisibility(View.VISIBLE);
    }

    public Bitmap getmNoFilterEditBitmap() {
        return mNoFilterEditBitmap;
    }

    public Bitmap getmHasFilterBitmap() {
        return mHasFilterBitmap;
    }

    public Bitmap getMainBit() {
        return mHasOriginFilter ? mNoFilterEditBitmap : mHasFilterBitmap;
    }

    // fit refits the new image to the view, as a crop changes its size.
    public void changeMainBitmap(Bitmap noFilter, Bitmap hasFilter, boolean fit) {
        mNoFilterEditBitmap = noFilter;
        mHasFilterBitmap = hasFilter;
        mImgView.setImageBitmap(getMainBit());
        if (fit) mImgView.setDisplayType(ImageViewTouchBase.c_2.FIT_TO_SCREEN);
    }
}
