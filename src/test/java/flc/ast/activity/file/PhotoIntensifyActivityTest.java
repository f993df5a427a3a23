/*
 * Checks the photo intensify screen under Robolectric with native graphics. A grey PNG of 100 is
 * opened through the activity's start helper, brightness is raised in the adjust panel and
 * confirmed, and the main bitmap, the displayed drawable and the mode are read back. A second test
 * feeds a text file, a missing file and an intent with no path, and expects the activity to finish
 * in each case.
 */
package flc.ast.activity.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import qnsm.jlyh.plus.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIntensifyActivityTest {

    @Test
    public void brightnessUpApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 40x30 image filled with grey 100, so any pixel, such as (20, 15), shows the change.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(100, 100, 100));
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoIntensifyActivity.start(app, file.getPath());
        PhotoIntensifyActivity activity = Robolectric.buildActivity(PhotoIntensifyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Lets the posted image load reach the views before the panel is used.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tvAdjust).performClick();
        ((SeekBar) activity.findViewById(R.id.sbBrightness)).setProgress(75);
        activity.findViewById(R.id.tvConfirm).performClick();
        // The idle lets work posted by confirm run before the bitmap is read.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap main = activity.getMainBit();
        assertEquals(150, Color.red(main.getPixel(20, 15)), 1);
        // The shown drawable must wrap the main bitmap itself.
        assertSame(main, ((BitmapDrawable) activity.mImgView.getDrawable()).getBitmap());
        assertEquals(0, activity.mode);
    }

    @Test
    public void noPathMissingFileOrNotAnImageClosesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File text = new File(app.getCacheDir(), "photo.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        PhotoIntensifyActivity.start(app, text.getPath());
        // getNextStartedActivity hands out intents in order, so each is taken right after its
        // start call.
        Intent notImage = shadowOf(app).getNextStartedActivity();
        PhotoIntensifyActivity.start(app, new File(app.getCacheDir(), "gone.png").getPath());
        Intent missing = shadowOf(app).getNextStartedActivity();
        // The third intent carries no path at all, unlike the two built by start.
        for (Intent intent : new Intent[]{notImage, missing, new Intent(app, PhotoIntensifyActivity.class)}) {
            assertTrue(Robolectric.buildActivity(PhotoIntensifyActivity.class, intent).setup().get().isFinishing());
        }
    }
}
