/*
 * Drives the document scan result screen under Robolectric with native graphics. Each test saves a
 * bitmap as a PNG, opens the activity through its start helper, and works the crop and adjust
 * panels by clicking views and pressing the ratio strip. Results are read from the unfiltered and
 * filtered bitmaps and from the ImageView's drawable, mostly as red values on a grey image of 100.
 * RxJava's io scheduler is swapped for a trampoline in setUp and restored in tearDown, and the
 * main looper is idled after each step so posted work finishes before the asserts.
 */
package flc.ast.activity.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static flc.ast.fragment.ScanFragmentTest.press;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import qnsm.jlyh.plus.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocScanResultActivityTest {
    private DocScanResultActivity activity;

    // A 200x100 grey document whose left 50 columns are black.
    @Before
    public void setUp() throws Exception {
        // The trampoline runs io work at once on the calling thread, so loading and filtering
        // finish inside each call.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(100, 100, 100));
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 100; y++) bitmap.setPixel(x, y, Color.BLACK);
        }
        open(bitmap);
    }

    /**
     * Builds the activity from the intent that start itself fired, so the path extra is set
     * exactly as the app sets it; the idle lets the loaded image reach the views.
     */
    private void open(Bitmap bitmap) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "doc.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DocScanResultActivity.start(app, file.getPath());
        activity = Robolectric.buildActivity(DocScanResultActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Without the reset, the trampoline handler would leak into other test classes.
        RxJavaPlugins.reset();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Pixel (100, 50) lies in the grey part, right of the black band, so an unchanged image reads
     * 100.
     */
    private int shownRed() {
        return Color.red(((BitmapDrawable) activity.mImgView.getDrawable()).getBitmap().getPixel(100, 50));
    }

    @Test
    public void cropCutsTheChosenBoxExactlyFromBothBitmaps() {
        click(R.id.tvCrop);
        RecyclerView rv = activity.findViewById(R.id.rvRatio);
        // Ten ratio choices are shown, one child view each.
        assertEquals(10, rv.getChildCount());
        // The last ratio, 4:3, lies past the strip's end until the strip is dragged.
        press(rv.getChildAt(5), -200, 0);
        // After the drag, child 9 is under the finger, and its 4:3 choice reshapes the crop box.
        press(rv.getChildAt(9), 0, 0);
        RectF box = activity.mCropView.getCropRect();
        assertEquals(4 / 3f, box.width() / box.height(), 1e-4f);
        // Dragging back brings child 1 into reach; on this 200x100 image it gives a 100x100
        // square.
        press(rv.getChildAt(5), 200, 0);
        press(rv.getChildAt(1), 0, 0);
        click(R.id.tvConfirm);

        Bitmap cut = activity.getmNoFilterEditBitmap();
        // The square takes the full image height of 100, so the cut bitmap is 100 by 100.
        assertEquals(100, cut.getWidth());
        assertEquals(100, cut.getHeight());
        // The filtered bitmap is cut with the same box.
        assertEquals(100, activity.getmHasFilterBitmap().getWidth());
        // The square starts at column 50, the first past the black band.
        assertEquals(100, Color.red(cut.getPixel(0, 0)));
        // The displayed bitmap is the unfiltered cut itself, not a copy.
        assertSame(cut, ((BitmapDrawable) activity.mImgView.getDrawable()).getBitmap());
        // Confirming returns the screen to mode 0 and hides the crop view.
        assertEquals(0, activity.mode);
        assertEquals(View.GONE, activity.mCropView.getVisibility());
    }

    // The mapped edges land a hair off whole pixels; the left/top edges and the size go to their nearest.
    @Test
    public void cropRoundsEdgesAndSizeToTheNearestPixel() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(150, 120, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(15, 0, Color.RED);
        open(bitmap);
        click(R.id.tvCrop);
        click(R.id.tvConfirm);
        // Confirming without choosing a ratio keeps the whole 150x120 image.
        assertEquals(150, activity.getmNoFilterEditBitmap().getWidth());
        assertEquals(120, activity.getmNoFilterEditBitmap().getHeight());
        click(R.id.tvCrop);
        // A 1:1 box on 150x120 is 120 square and centred, starting at (150 - 120) / 2 = 15, which
        // is why the red pixel ends up at column 0.
        press(((RecyclerView) activity.findViewById(R.id.rvRatio)).getChildAt(1), 0, 0);
        click(R.id.tvConfirm);
        assertEquals(120, activity.getmNoFilterEditBitmap().getWidth());
        assertEquals(120, activity.getmNoFilterEditBitmap().getHeight());
        assertEquals(Color.RED, activity.getmNoFilterEditBitmap().getPixel(0, 0)); // from x=15
        open(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        click(R.id.tvCrop);
        click(R.id.tvConfirm);
        assertEquals(300, activity.getmNoFilterEditBitmap().getWidth());
        assertEquals(200, activity.getmNoFilterEditBitmap().getHeight());
        // On 333x222, the centred square starts at (333 - 222) / 2 = 55.5, yet its width must
        // still round to exactly 222.
        open(Bitmap.createBitmap(333, 222, Bitmap.Config.ARGB_8888)); // 1:1 box from x=55.5
        click(R.id.tvCrop);
        press(((RecyclerView) activity.findViewById(R.id.rvRatio)).getChildAt(1), 0, 0);
        click(R.id.tvConfirm);
        assertEquals(222, activity.getmNoFilterEditBitmap().getWidth());
        assertEquals(222, activity.getmNoFilterEditBitmap().getHeight());
    }

    @Test
    public void fileThatIsNotAnImageClosesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "doc.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not an image".getBytes());
        }
        DocScanResultActivity.start(app, file.getPath());
        // A file that does not decode as an image makes the activity finish during setup.
        assertTrue(Robolectric.buildActivity(DocScanResultActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get().isFinishing());
    }

    @Test
    public void brightnessUpRedrawsAndApplyKeepsIt() {
        click(R.id.tvAdjust);
        SeekBar bar = activity.findViewById(R.id.sbBrightness);
        // The brightness bar starts at 50, its neutral middle.
        assertEquals(50, bar.getProgress());
        bar.setProgress(75);
        // The preview redraws as soon as the bar moves: at 75, grey 100 shows as about 150, within
        // 1.
        assertEquals(150, shownRed(), 1);
        click(R.id.tvConfirm);

        // After confirm, both the unfiltered and the filtered bitmaps hold the brightened value.
        assertEquals(150, Color.red(activity.getmNoFilterEditBitmap().getPixel(100, 50)), 1);
        assertEquals(150, Color.red(activity.getmHasFilterBitmap().getPixel(100, 50)), 1);
        assertEquals(150, shownRed(), 1);
    }

    @Test
    public void contrastUpStretchesBothBitmapsAndShowsTheFilteredOne() {
        // With no origin filter, confirm must still show the filtered bitmap, checked below.
        activity.mHasOriginFilter = false;
        click(R.id.tvAdjust);
        ((SeekBar) activity.findViewById(R.id.sbContrast)).setProgress(75);
        // Contrast 0.5: 100 * 1.5 - 63.75
        assertEquals(86, shownRed(), 1);
        click(R.id.tvConfirm);

        // The drawable is the filtered bitmap object itself.
        assertSame(activity.getmHasFilterBitmap(), ((BitmapDrawable) activity.mImgView.getDrawable()).getBitmap());
        assertEquals(86, Color.red(activity.getmNoFilterEditBitmap().getPixel(100, 50)), 1);
    }

    // Below API 26 (no SeekBar.getMin) the adjust bars would give 0 and turn the picture black.
    @Test
    public void appRunsOnlyWhereSeekBarHasAMinimum() {
        assertEquals(Build.VERSION_CODES.O, activity.getApplicationInfo().minSdkVersion);
    }

    @Test
    public void cancelAdjustLeavesImageAlsoWhenShownAgain() {
        click(R.id.tvAdjust);
        ((SeekBar) activity.findViewById(R.id.sbBrightness)).setProgress(75);
        // Cancel restores the shown and main bitmaps to 100 and brings back the function bar.
        click(R.id.tvCancel);

        assertEquals(100, shownRed());
        assertEquals(100, Color.red(activity.getMainBit().getPixel(100, 50)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llFunc).getVisibility());

        // Shown again, the bars stand at the neutral values; confirmed untouched, the cancelled result is not applied.
        click(R.id.tvAdjust);
        // Both bars are reset to 50 when the panel opens again.
        assertEquals(50, ((SeekBar) activity.findViewById(R.id.sbBrightness)).getProgress());
        assertEquals(50, ((SeekBar) activity.findViewById(R.id.sbContrast)).getProgress());
        click(R.id.tvConfirm);
        assertEquals(100, Color.red(activity.getMainBit().getPixel(100, 50)));
    }
}
