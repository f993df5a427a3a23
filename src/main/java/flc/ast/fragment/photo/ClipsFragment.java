/*
 * Crop panel for the DocScanResultActivity host. A horizontal list offers fixed aspect ratios;
 * choosing one reshapes the host's crop view over the rect the image is currently drawn in.
 * applyCropImage maps the crop rect through a matrix computed from the image view's matrix. In the
 * background it then cuts the same pixel box from both the unfiltered and the filtered bitmaps and
 * gives the pair to the host. onShow resets the ratio selection, shows the crop view and places
 * the crop rect once layout has run.
 */
package flc.ast.fragment.photo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.stark.imgedit.adapter.CropAdapter;
import com.stark.imgedit.fragment.CropFragment;
import com.stark.imgedit.model.RatioItem;
import com.stark.imgedit.view.CropImageView;
import com.stark.imgedit.widget.RecycleViewDivider;

import flc.ast.activity.doc.DocScanResultActivity;
import flc.ast.databinding.FragmentClipsBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import matrix.MatrixHelper;

import qnsm.jlyh.plus.R;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.RxUtil;

//剪切
public class ClipsFragment extends BaseEditFragment<FragmentClipsBinding> {

    /**
     * Static and filled once, so every instance shares these entries; each value is the left
     * number over the right, so "3:4" gives 0.75. The -1 entry uses the same value that backToMain
     * passes to the crop view.
     */
    private static List<RatioItem> dataList = new ArrayList<>();
    private CropAdapter cropAdapter;
    public static final String TAG = CropFragment.class.getName();
    public static final int INDEX = 3;

    static {
        dataList.add(new RatioItem("无", -1F, R.drawable.crop_source));
        dataList.add(new RatioItem("1:1", 1.0F, R.drawable.crop_1v1));
        dataList.add(new RatioItem("1:2", 0.5F, R.drawable.crop_1v2));
        dataList.add(new RatioItem("1:3", 0.33333334F, R.drawable.crop_1v3));
        dataList.add(new RatioItem("2:3", 0.6666667F, R.drawable.crop_2v3));
        dataList.add(new RatioItem("3:4", 0.75f, R.drawable.crop_3v4));

        dataList.add(new RatioItem("2:1", 2F, R.drawable.crop_2v1));
        dataList.add(new RatioItem("3:1", 3F, R.drawable.crop_3v1));
        dataList.add(new RatioItem("3:2", 1.5F, R.drawable.crop_3v2));
        dataList.add(new RatioItem("4:3", 1.3333334F, R.drawable.crop_4v3));
    }

    /**
     * The host's crop view, taken in initView; applyCropImage and backToMain use it.
     */
    public CropImageView mCropView;

    @Override
    public void initView() {
        // initView needs a DocScanResultActivity host, since it reads the host's crop view
        // directly.
        mCropView = mDocResultActivity.mCropView;
        mDataBinding.rvRatio.setLayoutManager(new LinearLayoutManager(mDocResultActivity, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvRatio.addItemDecoration(new RecycleViewDivider(
                mDocResultActivity, 0, DensityUtil.dip2px(mDocResultActivity, 16), Color.parseColor("#00000000")));
        cropAdapter = new CropAdapter(dataList);
        // The listener assigned here forwards each chosen ratio, with the image's current
        // on-screen rect, to the crop view's b method.
        cropAdapter.c = new CropAdapter.a() {
            @Override
            public void a(float ratio) {
                mCropView.b(mDocResultActivity.mImgView.getDisplayRect(), ratio);
            }
        };
        mDataBinding.rvRatio.setAdapter(cropAdapter);
        // initView ends by calling onShow, so the first showing gets the same setup as later ones.
        onShow();
    }

    @Override
    public void onShow() {
        if (mDocResultActivity != null) {
            mDocResultActivity.mode = 3;
            if (cropAdapter != null) {
                // Field b is set to 0 and the list redrawn each time the panel is shown.
                cropAdapter.b = 0;
                cropAdapter.notifyDataSetChanged();
            }
            mDocResultActivity.mCropView.setVisibility(View.VISIBLE);
            AppCompatImageView imgView;
            Bitmap editBitmap;
            // The same rule as the adjust panel: mHasOriginFilter true shows the unfiltered
            // bitmap, otherwise the filtered one.
            if (mDocResultActivity.mHasOriginFilter) {
                imgView = mDocResultActivity.mImgView;
                editBitmap = mDocResultActivity.getmNoFilterEditBitmap();
            } else {
                imgView = mDocResultActivity.mImgView;
                editBitmap = mDocResultActivity.getmHasFilterBitmap();
            }
            imgView.setImageBitmap(editBitmap);
            // Posting waits until the view has laid out the new bitmap, so the display rect passed
            // to the crop view matches it.
            mDocResultActivity.mImgView.post(new Runnable() {
                @Override
                public void run() {
                    RectF rectF = mDocResultActivity.mImgView.getDisplayRect();
                    mDocResultActivity.mCropView.setCropRect(rectF);
                }
            });
        }
    }


    public static ClipsFragment newInstance() {
        return new ClipsFragment();
    }

    public void applyCropImage() {
        // The dialog stays up until accept runs, and the cropping itself happens in doBackground.
        showDialog(getString(R.string.handling));
        RxUtil.create(new RxUtil.Callback<List<Bitmap>>() {
            @Override
            public void doBackground(ObservableEmitter<List<Bitmap>> emitter) {
                // The crop view's rect is mapped in place through the matrix built from the image
                // view's values, and the result is then used as pixel coordinates in the bitmaps.
                RectF cropRect = mCropView.getCropRect();
                Matrix matrix = mDocResultActivity.mImgView.getImageMatrix();
                float[] values = new float[9];
                matrix.getValues(values);
                MatrixHelper matrixHelper = new MatrixHelper(values).compute();
                Matrix matrixInvert = new Matrix();
                matrixInvert.setValues(matrixHelper.getValues());
                matrixInvert.mapRect(cropRect);

                List<Bitmap> list = new ArrayList<>();
                // The left and top edges and the box's size go to their nearest whole pixel (the mapped
                // ones land a hair off), kept inside the bitmap: createBitmap throws if x+w or y+h exceeds its size.
                Bitmap src = mDocResultActivity.getmNoFilterEditBitmap();
                int x = Math.max(0, Math.round(cropRect.left));
                int y = Math.max(0, Math.round(cropRect.top));
                // Example: with a bitmap 1000 wide, a left edge of 899.6 rounds to 900, and a
                // width of 150 is cut to 1000 - 900 = 100.
                int w = Math.min(src.getWidth() - x, Math.round(cropRect.width()));
                int h = Math.min(src.getHeight() - y, Math.round(cropRect.height()));
                // Bounds are checked against the unfiltered bitmap only, so the filtered bitmap
                // must be at least as large for the same box to fit.
                Bitmap result = Bitmap.createBitmap(mDocResultActivity.getmNoFilterEditBitmap(), x, y, w, h);
                Bitmap hasFilter = Bitmap.createBitmap(mDocResultActivity.getmHasFilterBitmap(), x, y, w, h);
                list.add(result);
                list.add(hasFilter);
                // Index 0 holds the unfiltered crop and index 1 the filtered one, the order accept
                // reads them in.
                emitter.onNext(list);
            }

            @Override
            public void accept(List<Bitmap> result) {
                dismissDialog();
                if (result != null) {
                    // The crop rect is reset to the new image's display rect before backToMain
                    // hides the crop view.
                    mDocResultActivity.changeMainBitmap(result.get(0), result.get(1), true);
                    mDocResultActivity.mCropView.setCropRect(mDocResultActivity.mImgView.getDisplayRect());
                    backToMain();
                }
            }
        });
    }

    //返回主页
    @Override
    public void backToMain() {
        // Mode returns to 0, and passing -1 to the crop view with the display rect resets it as
        // the -1 list entry does.
        mDocResultActivity.mode = 0;
        mCropView.setVisibility(View.GONE);
        mCropView.b(mDocResultActivity.mImgView.getDisplayRect(), -1);
        mDocResultActivity.showFunc();
    }

    @Override
    public void initData() {
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_clips;
    }
}
