package app.util;

import android.graphics.BitmapFactory;

/**
 * Decoding options of an image codec: the platform's decode options.
 */
public final class CodecOptions extends BitmapFactory.Options
{
}
