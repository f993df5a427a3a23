package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Frames of a GIF; the platform decoder gives the first one.
 */
public final class GifDecoder
{
	public ArrayList<Bitmap> frames = new ArrayList<>();

	public final void read(InputStream in)
	{
		Bitmap frame = BitmapFactory.decodeStream(in);
		if (frame != null)
			frames.add(frame);
	}

	public final Bitmap getFrame(int index)
	{
		return index < frames.size() ? frames.get(index) : null;
	}
}
