/*
 * Runs Codec under Robolectric with native graphics to check how decodeWithAlpha and encodeFrame
 * treat lossless WebP, PNG and JPEG data. image draws a 4x4 picture, half opaque red and half
 * translucent blue, and compresses it in the given format; request sets only whether alpha may be
 * kept. The tests check pixel colours and alpha, whether a colour remap is attached, that
 * unreadable bytes end in ImageLoadException, and that encodeFrame draws into the caller's target
 * through the request's matrix.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlphaImageCodecTest
{
	// 4x4: left half opaque red, right half blue at alpha 0x40
	private static byte[] image(Bitmap.CompressFormat format)
	{
		Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 4; x++)
				b.setPixel(x, y, x < 2 ? Color.RED : Color.argb(0x40, 0, 0, 255));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 still leaves JPEG lossy and without an alpha channel, which is why the JPEG
		// checks below test only alpha or compare against thresholds.
		b.compress(format, 100, out);
		return out.toByteArray();
	}

	private static RenderRequest request(boolean alpha)
	{
		RenderRequest r = new RenderRequest();
		r.allowAlpha = alpha;
		return r;
	}

	@Test
	public void decodesColoursWithAlpha()
	{
		// A WebP goes through a PNG of its own with a colour remap; a PNG is decoded as it is.
		Codec codec = Codec.create(new ImageData(image(Bitmap.CompressFormat.WEBP_LOSSLESS)), new CodecOptions());
		Drawing d = codec.decodeWithAlpha(request(true));
		assertEquals(Color.RED, d.bitmap.getPixel(0, 0));
		assertEquals(Color.argb(0x40, 0, 0, 255), d.bitmap.getPixel(3, 2));
		assertEquals(1, d.colorRemap.steps.size());
		assertSame(ColorSpace.get(ColorSpace.Named.SRGB), d.colorRemap.steps.get(0).getDestination());
		// A PNG with alpha allowed keeps the 0x40 alpha exactly and carries no colour remap.
		d = Codec.create(new ImageData(image(Bitmap.CompressFormat.PNG)), new CodecOptions()).decodeWithAlpha(request(true));
		assertEquals(Color.argb(0x40, 0, 0, 255), d.bitmap.getPixel(3, 2));
		assertNull(d.colorRemap);
	}

	@Test
	public void decodesPlainWithoutAlphaOrWhenNotAllowed()
	{
		Codec png = Codec.create(new ImageData(image(Bitmap.CompressFormat.PNG)), new CodecOptions());
		// With alpha not allowed the PNG pixels still keep their 0x40 alpha, and no remap is
		// attached.
		Drawing d = png.decodeWithAlpha(request(false));
		assertEquals(Color.RED, d.bitmap.getPixel(1, 1));
		assertEquals(0x40, Color.alpha(d.bitmap.getPixel(2, 1)));
		assertNull(d.colorRemap);

		Codec jpeg = Codec.create(new ImageData(image(Bitmap.CompressFormat.JPEG)), new CodecOptions());
		d = jpeg.decodeWithAlpha(request(true));
		// JPEG stores no alpha, so even the translucent right half decodes fully opaque, alpha
		// 255.
		assertEquals(255, Color.alpha(d.bitmap.getPixel(3, 3)));
		assertNull(d.colorRemap);
	}

	@Test(expected = ImageLoadException.class)
	public void unreadableDataFails()
	{
		// Three bytes match no image format, so creating and decoding the codec ends in
		// ImageLoadException.
		Codec.create(new ImageData(new byte[] {1, 2, 3}), new CodecOptions()).decodeWithAlpha(request(true));
	}

	@Test
	public void encodesFrameIntoTargetThroughTransform()
	{
		Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.WHITE);
		RenderRequest r = request(false);
		r.target = new Drawing(frame);
		r.transform = new Matrix();
		// A 2x scale maps the 4x4 image over the whole 8x8 frame, so x 1 falls in the red half and
		// x 6 in the blue half.
		r.transform.setScale(2, 2);
		Drawing out = Codec.create(new ImageData(image(Bitmap.CompressFormat.JPEG)), new CodecOptions()).encodeFrame(r);
		// encodeFrame returns the target drawing it was given, not a new one.
		assertSame(r.target, out);
		int left = frame.getPixel(1, 4), right = frame.getPixel(6, 4);
		// JPEG blurs colours, so the checks use thresholds instead of exact values.
		assertEquals(true, Color.red(left) > 200 && Color.blue(left) < 60);
		assertEquals(true, Color.blue(right) > Color.red(right));
	}
}
