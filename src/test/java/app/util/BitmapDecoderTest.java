/*
 * Checks BitmapDecoder under Robolectric: whatever the source's current position, decode reads the
 * image from the start of the source and then puts the position back. The tests pass format 1 and
 * 8 with a PNG and format 9 with a one-pixel GIF. Empty or unreadable input returns null with
 * format 1 but throws ImageLoadException with format 9, and the position is restored in that case
 * too.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapDecoderTest
{
	// 1x1 GIF whose one pixel is palette entry 0, red
	private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte)0x80, 0, 0,
			(byte)0xFF, 0, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};

	private static byte[] png()
	{
		Bitmap b = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static Bitmap decode(InputSource s, int format)
	{
		ImageLoader.Options o = new ImageLoader.Options();
		o.format = format;
		return new BitmapDecoder().decode(s, o);
	}

	@Test
	public void decodesWithPlatformFromStartAndRestoresPosition()
	{
		ByteSink s = new ByteSink(png(), false);
		// Seeking past the start first shows that decode does not begin at the current position.
		s.seek(3);
		Bitmap b = decode(s, 1);
		assertEquals(4, b.getWidth());
		assertEquals(3, b.getHeight());
		assertEquals(Color.BLUE, b.getPixel(2, 1));
		assertEquals(3, s.getPosition());
	}

	@Test
	public void decodesGifFirstFrameFromStart()
	{
		ByteSink s = new ByteSink(GIF, false);
		s.seek(10);
		Bitmap b = decode(s, 9);
		assertEquals(1, b.getWidth());
		assertEquals(Color.RED, b.getPixel(0, 0));
		assertEquals(10, s.getPosition());
	}

	@Test
	public void decodesRawKindFromStart()
	{
		ByteSink s = new ByteSink(png(), false);
		s.seek(5);
		assertEquals(Color.BLUE, decode(s, 8).getPixel(0, 0));
		assertEquals(5, s.getPosition());
	}

	@Test
	public void emptyOrUnreadableInput()
	{
		// A sink made with size 0 holds no bytes, so format 1 gives null rather than throwing.
		assertNull(decode(new ByteSink(0), 1));
		ByteSink junk = new ByteSink(new byte[] {1, 2, 3, 4}, false);
		assertNull(decode(junk, 1));
		// The position is moved to 2 so the catch can check that it is restored even when decoding
		// throws.
		junk.seek(2);
		try
		{
			decode(junk, 9);
			fail();
		}
		catch (ImageLoadException e)
		{
			assertEquals(2, junk.getPosition());
		}
	}
}
