// Stand-in for the shape renderer: writes a blank PNG of the given size; shapes are not drawn.
package common;

import android.graphics.Bitmap;
import android.util.SizeF;
import app.util.ByteSink;
import chart.xml.ImageSaveOptions;

public final class ShapeRenderer
{
	public static void render(ShapeGroup group, SizeF size, ByteSink output, ImageSaveOptions options, Object context, float resolution)
	{
		writeBlankPng(Math.max(1, Math.round(size.getWidth())), Math.max(1, Math.round(size.getHeight())), output);
	}

	static void writeBlankPng(int width, int height, ByteSink output)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		byte[] png = out.toByteArray();
		output.write(png, 0, png.length);
	}
}
