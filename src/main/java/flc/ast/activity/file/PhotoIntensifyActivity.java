package flc.ast.activity.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.stark.imgedit.view.imagezoom.ImageViewTouchBase;

import flc.ast.fragment.photo.AdjustFragment;

import java.io.FileInputStream;
import java.io.IOException;

import qnsm.jlyh.plus.R;

// Adjusts the brightness and contrast of a photo.
public class PhotoIntensifyActivity extends Activity implements View.OnClickListener {
    private static final String EXTRA_PATH = "path";

    public ImageViewTouchBase mImgView;
    //0 主页, 8 调节
    public int mode;
    private Bitmap mMainBitmap;
    private View mFuncView;
    private View mEditView;
    private AdjustFragment mAdjustFragment = AdjustFragment.newInstance();

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, PhotoIntensifyActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        // Outside an activity (e.g. the application) the screen needs a task of its own.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // The image in the file at path; null without a path, a readable file or an image in it.
    public static Bitmap decode(String path) {
        if (path == null) return null;
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainBitmap = decode(getIntent().getStringExtra(EXTRA_PATH));
        // No path, no file or not an image: the screen closes at once.
        if (mMainBitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_photo_intensify);
        mImgView = findViewById(R.id.imgView);
        mFuncView = findViewById(R.id.tvAdjust);
        mEditView = findViewById(R.id.llEdit);
        mFuncView.setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        mImgView.setImageBitmap(mMainBitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAdjust) {
            mode = 8;
            mFuncView.setVisibility(View.GONE);
            mEditView.setVisibility(View.VISIBLE);
            // Added once; shown again it starts from neutral values through onShow().
            if (mAdjustFragment.isAdded()) {
                mAdjustFragment.onShow();
            } else {
                getFragmentManager().beginTransaction().add(R.id.flEdit, mAdjustFragment).commitNow();
            }
        } else if (id == R.id.tvCancel) {
            mAdjustFragment.backToMain();
        } else if (id == R.id.tvConfirm) {
            mAdjustFragment.applyColorTune();
        }
    }

    public void showFunc() {
        mEditView.setVisibility(View.GONE);
        mFuncView.setVisibility(View.VISIBLE);
    }

    public Bitmap getMainBit() {
        return mMainBitmap;
    }

    // fit refits the new image to the view.
    public void changeMainBitmap(Bitmap bitmap, boolean fit) {
        mMainBitmap = bitmap;
        mImgView.setImageBitmap(bitmap);
        if (fit) mImgView.setDisplayType(ImageViewTouchBase.c_2.FIT_TO_SCREEN);
    }
}
