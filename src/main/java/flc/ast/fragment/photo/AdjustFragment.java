/*
 * Brightness and contrast panel that works against one of two hosts, PhotoIntensifyActivity or
 * DocScanResultActivity. Seek-bar positions map linearly to values within ColorTuneRange, and each
 * change rebuilds a preview by running BitmapColorUtil.adjustBitmap on the host's untouched
 * bitmap. For the document host, both the unfiltered and the filtered bitmaps are adjusted, and
 * the host's mHasOriginFilter chooses which one is shown. applyColorTune hands the preview to the
 * host's changeMainBitmap, then backToMain restores the host view, while onShow resets the values
 * for each showing. No seek bar changes saturation, so it stays at 1.0.
 */
package flc.ast.fragment.photo;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.SeekBar;

import com.stark.imgedit.model.ColorTuneRange;
import com.stark.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.activity.doc.DocScanResultActivity;
import flc.ast.activity.file.PhotoIntensifyActivity;
import flc.ast.databinding.FragmentAdjustBinding;

import bitmaputil.BitmapColorUtil;

import qnsm.jlyh.plus.R;

public class AdjustFragment extends BaseEditFragment<FragmentAdjustBinding> implements SeekBar.OnSeekBarChangeListener {
    //亮度
    private float mBrightness = 1.0f;
    //饱和度
    private float mSaturation = 1.0f;
    //对比度
    private float mContrast = 0.0f;
    //去掉滤镜的备份位图
    private Bitmap mRetNoFilterBitmap;

    /**
     * Used only with the document host: the adjusted copy of the filtered bitmap, passed to
     * changeMainBitmap together with mRetNoFilterBitmap.
     */
    private Bitmap mEditFilterBitmap;

    //计算seek bar进度
    private int calSeekBarProgress(SeekBar seekBar, float realValue, ColorTuneRange colorTuneRange) {
        int progress = 0;
        // p is the value's fraction of its range; for a range starting at 0 with a span of 2, a
        // value of 1 gives p = 0.5, and on a 0..100 bar that gives progress 50.
        float p = ((realValue - colorTuneRange.getMin()) / colorTuneRange.getRange());
        // SeekBar.getMin() needs API 26, the app's minimum (the manifest's minSdkVersion).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The cast truncates, so a fraction that lands between two steps takes the lower step.
            progress = (int) (seekBar.getMin() + (seekBar.getMax() - seekBar.getMin()) * p);
        }
        return progress;
    }

    //通用：计算seek bar真实值
    private float calSeekBarRealValue(SeekBar seekBar, int progressVal, ColorTuneRange colorTuneRange) {
        // Below API 26 both the span and the result stay 0.
        int max1 = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            max1 = seekBar.getMax() - seekBar.getMin();
        }
        float realVal = 0;
        // Worked case on a 0..100 bar with a range starting at 0 and spanning 2: progress 50 gives
        // 50 / 100 * 2 + 0 = 1.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This is the inverse of calSeekBarProgress().
            realVal = ((progressVal - seekBar.getMin()) * 1.0f / max1) * colorTuneRange.getRange() + colorTuneRange.getMin();
        }
        return realVal;
    }

    public static AdjustFragment newInstance() {
        return new AdjustFragment();
    }


    //更新图像视图中的位图
    private void updateImageViewBitmap() {
        // The previous preview is held so it can be recycled once the new one is on screen, but
        // not if it is the host's main bitmap, which is still in use.
        Bitmap bitmap = mRetNoFilterBitmap;
        if (mPhotoIntensifyActivity != null) {
            // Each rebuild starts from the host's unadjusted bitmap, so moving a bar back and
            // forth does not stack adjustments.
            mRetNoFilterBitmap = BitmapColorUtil.adjustBitmap(mPhotoIntensifyActivity.getMainBit(), mBrightness, mSaturation, mContrast);
            if (mRetNoFilterBitmap != null) {
                mPhotoIntensifyActivity.mImgView.setImageBitmap(mRetNoFilterBitmap);
                if (bitmap != null && !bitmap.isRecycled() && bitmap != mPhotoIntensifyActivity.getMainBit()) {
                    bitmap.recycle();
                }
            }
        } else {
            // Both versions are rebuilt on every change, so either can be shown or applied;
            // mHasOriginFilter true shows the unfiltered one.
            mRetNoFilterBitmap = BitmapColorUtil.adjustBitmap(mDocResultActivity.getmNoFilterEditBitmap(), mBrightness, mSaturation, mContrast);
            mEditFilterBitmap = BitmapColorUtil.adjustBitmap(mDocResultActivity.getmHasFilterBitmap(), mBrightness, mSaturation, mContrast);
            if (mRetNoFilterBitmap != null && mEditFilterBitmap != null) {
                if (mDocResultActivity.mHasOriginFilter) {
                    mDocResultActivity.mImgView.setImageBitmap(mRetNoFilterBitmap);
                } else {
                    mDocResultActivity.mImgView.setImageBitmap(mEditFilterBitmap);
                }
            }
        }
    }

    //调节应用
    public void applyColorTune() {
        // If nothing was adjusted since the last showing, the host's bitmaps are left as they are.
        if (mRetNoFilterBitmap == null) {
            backToMain();
            return;
        }
        if (mPhotoIntensifyActivity != null) {
            mPhotoIntensifyActivity.changeMainBitmap(mRetNoFilterBitmap, true);
        } else {
            mDocResultActivity.changeMainBitmap(mRetNoFilterBitmap, mEditFilterBitmap, true);
        }
        backToMain();
    }

    //返回主页
    @Override
    public void backToMain() {
        // The host is picked here by the activity's type, and elsewhere by which host field is
        // non-null.
        if (getActivity() instanceof PhotoIntensifyActivity) {
            mPhotoIntensifyActivity.mode = 0;
            mPhotoIntensifyActivity.mImgView.setVisibility(View.VISIBLE);
            mPhotoIntensifyActivity.mImgView.setImageBitmap(mPhotoIntensifyActivity.getMainBit());
            mPhotoIntensifyActivity.mImgView.setDisplayType(ImageViewTouchBase.c_2.FIT_TO_SCREEN);
            mPhotoIntensifyActivity.showFunc();

            // After an apply the host may hold this same bitmap as its main one, which is why that
            // case is excluded from recycling.
            if (mRetNoFilterBitmap != null) {
                if (mRetNoFilterBitmap != mPhotoIntensifyActivity.getMainBit() && !mRetNoFilterBitmap.isRecycled()) {
                    mRetNoFilterBitmap.recycle();
                }
                mRetNoFilterBitmap = null;
            }
        } else {
            // The document branch leaves mRetNoFilterBitmap set; onShow clears it on the next
            // showing.
            mDocResultActivity.mode = 0;
            mDocResultActivity.mImgView.setVisibility(View.VISIBLE);
            mDocResultActivity.mImgView.setImageBitmap(mDocResultActivity.getMainBit());
            mDocResultActivity.showFunc();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        if (mPhotoIntensifyActivity != null) {
            // The host's mode is 8 while this panel is active; backToMain puts it back to 0.
            mPhotoIntensifyActivity.mode = 8;
        } else if (mDocResultActivity != null) {
            mDocResultActivity.mode = 8;
        }

        // The listeners are attached before the first setProgress calls, so a call that moves a
        // bar also runs onProgressChanged and builds a preview.
        mDataBinding.sbContrast.setOnSeekBarChangeListener(this);
        mDataBinding.sbBrightness.setOnSeekBarChangeListener(this);
        mDataBinding.sbBrightness.setProgress(calSeekBarProgress(mDataBinding.sbBrightness, mBrightness, ColorTuneRange.BRIGHTNESS));
        mDataBinding.sbContrast.setProgress(calSeekBarProgress(mDataBinding.sbContrast, mContrast, ColorTuneRange.CONTRAST));
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_adjust;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the two bars are handled; any other id returns without redrawing.
        switch (seekBar.getId()) {
            case R.id.sbBrightness:
                mBrightness = calSeekBarRealValue(mDataBinding.sbBrightness, progress, ColorTuneRange.BRIGHTNESS);
                break;
            case R.id.sbContrast:
                mContrast = calSeekBarRealValue(mDataBinding.sbContrast, progress, ColorTuneRange.CONTRAST);
                break;
            default:
                return;
        }
        // Runs on every progress change, including each step of a drag and setProgress calls made
        // by code.
        updateImageViewBitmap();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onShow() {
        // Each showing starts from neutral values, the bars set to them. The reference is dropped, not recycled.
        mSaturation = 1.0f;
        mBrightness = 1.0f;
        mContrast = 0.0f;
        // If the bars already sit at the neutral positions, setProgress makes no change and no
        // preview is built.
        mDataBinding.sbBrightness.setProgress(calSeekBarProgress(mDataBinding.sbBrightness, mBrightness, ColorTuneRange.BRIGHTNESS));
        mDataBinding.sbContrast.setProgress(calSeekBarProgress(mDataBinding.sbContrast, mContrast, ColorTuneRange.CONTRAST));
        mRetNoFilterBitmap = null;
    }
}
