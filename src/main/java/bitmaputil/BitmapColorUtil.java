package bitmaputil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

// Colour adjustments drawn through a ColorMatrix into a new bitmap.
public class BitmapColorUtil {

    // brightness scales the colour channels (1 leaves them), saturation 1 leaves the colours,
    // contrast 0 leaves them and -1..1 flattens or stretches around mid grey.
    public static Bitmap adjustBitmap(Bitmap src, float brightness, float saturation, float contrast) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        ColorMatrix bright = new ColorMatrix();
        bright.setScale(brightness, brightness, brightness, 1);
        cm.postConcat(bright);
        float scale = contrast + 1;
        float translate = (1 - scale) * 127.5f;
        cm.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0}));
        Bitmap ret = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(ret).drawBitmap(src, 0, 0, paint);
        return ret;
    }
}
