package app.util;

import android.graphics.Bitmap;

/**
 * A drawn raster and the colour remap to apply when it is shown.
 */
public class Drawing
{
	public Bitmap bitmap;
	public ColorRemap colorRemap;

	public Drawing(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}
}
