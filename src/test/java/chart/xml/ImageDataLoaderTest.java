/*
 * Checks ImageDataLoader, which takes raw picture bytes and returns displayable bytes plus a
 * numeric format code. The helpers build inputs in memory: png renders a one-colour bitmap through
 * Robolectric's native graphics, ico packs images into an icon container, and iconBitmap makes a
 * 32-bit icon bitmap entry. The tests cover taking a PNG out of an icon, turning icon bitmaps into
 * BMP and then PNG, sizing a placeable metafile from its bounds, and reading the format from a
 * linked file name.
 */
package chart.xml;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import app.util.ByteSink;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDataLoaderTest
{
	static byte[] png(int w, int h, int color)
	{
		// ARGB_8888 keeps the alpha channel, so colours with partial alpha survive the PNG round
		// trip.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	// An .ico holding the given images, each 2x2 in the directory.
	static byte[] ico(byte[]... images)
	{
		// The icon header is 6 bytes (reserved, type 1, count) and each directory entry is 16
		// bytes, with the image data after both. For one 70-byte PNG the total is 6 + 16 + 70 =
		// 92.
		int size = 6 + 16 * images.length;
		for (byte[] image : images)
			size += image.length;
		ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 0).putShort((short) 1).putShort((short) images.length);
		// The first image starts right after the directory, and each later offset adds the length
		// of the image before it.
		int offset = 6 + 16 * images.length;
		for (byte[] image : images)
		{
			// Entry fields in order: width 2, height 2, colour count 0, reserved 0, 1 plane and 32
			// bits per pixel, followed by size and offset.
			b.put((byte) 2).put((byte) 2).put((byte) 0).put((byte) 0).putShort((short) 1).putShort((short) 32);
			b.putInt(image.length).putInt(offset);
			offset += image.length;
		}
		for (byte[] image : images)
			b.put(image);
		return b.array();
	}

	// A 2x2 32-bit icon bitmap in one colour (BGRA), height doubled for the mask that follows.
	static byte[] iconBitmap(int r, int g, int b)
	{
		// A 40-byte info header, 16 bytes of pixels (4 pixels of 4 bytes), then 8 bytes of mask
		// (two rows padded to 4 bytes), which allocate leaves zeroed.
		ByteBuffer buf = ByteBuffer.allocate(40 + 16 + 8).order(ByteOrder.LITTLE_ENDIAN);
		// Header size 40, width 2, height 4 (colour rows plus mask rows), 1 plane, 32 bits, then
		// compression, image size and resolution fields all 0.
		buf.putInt(40).putInt(2).putInt(4).putShort((short) 1).putShort((short) 32).putInt(0).putInt(0)
				.putInt(0).putInt(0).putInt(0).putInt(0);
		for (int i = 0; i < 4; i++)
			buf.put((byte) b).put((byte) g).put((byte) r).put((byte) 255);
		return buf.array();
	}

	static ImageDataLoader loader()
	{
		// The loader converts physical units at 96 dpi, and the metafile test depends on that.
		return new ImageDataLoader(() -> 96f, new ImageTarget(), null);
	}

	@Test
	public void iconWithPngGivesThePng()
	{
		byte[] png = png(2, 2, Color.RED);
		ImageDataLoader loader = loader();
		loader.setImageData(ico(png));
		assertArrayEquals(png, loader.getImageBytes());
		// 6 is the code reported for PNG output; the BMP test below gets the same code after
		// conversion.
		assertEquals(6, loader.getFormatCode());
	}

	@Test
	public void iconBitmapEntryBecomesBmp()
	{
		byte[] ico = ico(iconBitmap(255, 0, 0), iconBitmap(0, 0, 255));
		// Index 1 picks the second entry, the blue one.
		byte[] bmp = ImageDataLoader.extractIcoImage(new ByteSink(ico, false), 1);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bmp, 0, bmp.length);
		assertEquals(2, bitmap.getWidth());
		// The decoded BMP is 2 pixels high, not the 4 in the icon header, so the mask half is not
		// counted as pixels.
		assertEquals(2, bitmap.getHeight());
		// OR-ing in full alpha makes the comparison look at the colour channels only.
		assertEquals(Color.BLUE, bitmap.getPixel(1, 1) | 0xFF000000);
		try
		{
			// Index 2 is past the two entries, so the call must throw.
			ImageDataLoader.extractIcoImage(new ByteSink(ico, false), 2);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test
	public void bitmapIsNormalizedToPngAfterLeadingBytes()
	{
		byte[] bmp = ImageDataLoader.extractIcoImage(new ByteSink(ico(iconBitmap(0, 255, 0)), false), 0);
		ImageDataLoader loader = loader();
		// Setting BMP bytes converts them: the loader reports code 6 and the output decodes to the
		// same green.
		loader.setImageData(bmp);
		byte[] out = loader.getImageBytes();
		assertEquals(6, loader.getFormatCode());
		assertEquals(Color.GREEN, BitmapFactory.decodeByteArray(out, 0, out.length).getPixel(0, 0) | 0xFF000000);

		byte[] png = png(1, 1, Color.RED);
		byte[] prefixed = new byte[png.length + 3];
		System.arraycopy(png, 0, prefixed, 3, png.length);
		// normalizeImage drops the three bytes before the PNG and returns the PNG alone.
		assertArrayEquals(png, ImageDataLoader.normalizeImage(prefixed));
	}

	@Test
	public void placeableMetafileBecomesPngOfItsBounds()
	{
		// Placeable WMF header: box 0,0 to 1440,720 at 1440 units per inch, then a plain header.
		ByteBuffer b = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
		// After the key come handle 0, left 0, top 0, right 1440, bottom 720, units per inch 1440,
		// reserved 0 and checksum 0.
		b.putInt(0x9AC6CDD7).putShort((short) 0).putShort((short) 0).putShort((short) 0)
				.putShort((short) 1440).putShort((short) 720).putShort((short) 1440).putInt(0).putShort((short) 0);
		b.putShort((short) 1).putShort((short) 9);
		ImageDataLoader loader = loader();
		loader.setImageData(b.array());
		byte[] out = loader.getImageBytes();
		Bitmap bitmap = BitmapFactory.decodeByteArray(out, 0, out.length);
		// 1440 by 720 at 1440 per inch is 1 by 0.5 inches, which at the loader's 96 dpi is 96 by
		// 48 pixels.
		assertEquals(96, bitmap.getWidth());
		assertEquals(48, bitmap.getHeight());
	}

	@Test
	public void formatCodeFromLinkWhenNothingEmbedded()
	{
		ImageDataLoader loader = loader();
		assertEquals(0, loader.getFormatCode());
		loader.target.link = "pictures/logo.JPG";
		assertTrue(loader.hasLinkedSource());
		// The extension is matched without regard to case, so ".JPG" gives code 5.
		assertEquals(5, loader.getFormatCode());
		loader.setImageData(null);
		// Null data gives null bytes even when a link is set.
		assertNull(loader.getImageBytes());
	}
}
