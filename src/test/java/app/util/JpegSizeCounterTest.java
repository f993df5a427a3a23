/*
 * Checks that JpegSizeCounter.measureJpegSize reports the exact byte count that Bitmap.compress
 * gives for JPEG at quality 100, and that it recycles the bitmap it measured. Native graphics mode
 * makes Robolectric run real encoding, so the two sizes can be compared.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JpegSizeCounterTest
{
	private static Bitmap image()
	{
		// Each call draws the same deterministic gradient, so separate bitmaps encode to the same
		// number of bytes.
		Bitmap b = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 24; y++)
			for (int x = 0; x < 32; x++)
				b.setPixel(x, y, Color.rgb(x * 8, y * 10, 128));
		return b;
	}

	@Test
	public void measuresJpegSizeAndRecyclesBitmap()
	{
		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		image().compress(Bitmap.CompressFormat.JPEG, 100, expected);

		JpegSizeCounter c = new JpegSizeCounter();
		// The empty ByteStore wrapped as the counter's output becomes the store the counter writes
		// into, as the assertSame below checks.
		ByteStore out = new ByteStore(new byte[0], 0);
		c.output = new StreamWrapper(out);
		Bitmap b = image();
		int size = c.measureJpegSize(b);
		assertTrue(size > 0);
		assertEquals(expected.size(), size);
		assertTrue(b.isRecycled());
		assertSame(out, c.counter.store);
		// a second measure empties the counter first, now writing into the output's store
		assertEquals(size, c.measureJpegSize(image()));
		// The store holds exactly one encoding's bytes after the second measure, not the sum of
		// both.
		assertEquals(size, out.length);
	}
}
