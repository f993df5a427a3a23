/*
 * Tests ZipStreamSource, which probes its input when constructed. Zip data from a source not held
 * in memory gets an ArchiveSource delegate with one frame per file entry, and other data gets a
 * plain one-frame delegate. An in-memory ByteSink stays plain even when it holds a zip.
 * readZipStream decodes a record made of a size, a compressed flag, a payload length and the
 * payload, which is stored or deflated.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode lets Bitmap.compress produce real PNG bytes under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZipStreamSourceTest
{
	// A source that is not held in memory, so the archive probe runs.
	static final class FileLike extends InputSource
	{
		final ByteSink data;

		FileLike(byte[] bytes)
		{
			data = new ByteSink(bytes, false);
		}

		public long length() { return data.length(); }
		public boolean isWritable() { return false; }
		public long getPosition() { return data.getPosition(); }
		public int readByte() { return data.readByte(); }
		public int readBytes(byte[] b, int o, int n) { return data.readBytes(b, o, n); }
		public void setLength(long n) { data.setLength(n); }
		public void writeByte(byte v) { data.writeByte(v); }
		public void writeBytes(byte[] b, int o, int n) { data.writeBytes(b, o, n); }
		public void flush() { }
		public boolean isOpen() { return data.isOpen(); }
		public void closeSource() { data.closeSource(); }
		public long seek(long o, int origin) { return data.seek(o, origin); }
	}

	private static byte[] png(int w)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Encodes a blank ARGB bitmap two pixels high and w wide as PNG.
		Bitmap.createBitmap(w, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static byte[] zip(byte[]... entries) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out))
		{
			// The directory entry is written first and must not be counted as a frame.
			z.putNextEntry(new ZipEntry("dir/"));
			for (int i = 0; i < entries.length; i++)
			{
				z.putNextEntry(new ZipEntry("frame" + i + ".png"));
				z.write(entries[i]);
			}
		}
		return out.toByteArray();
	}

	@Test
	public void archiveStreamGivesOneFramePerEntry() throws Exception
	{
		byte[] a = png(3), b = png(5);
		FileLike in = new FileLike(zip(a, b));
		ZipStreamSource s = new ZipStreamSource(in);
		assertTrue(s.delegate instanceof ArchiveSource);
		// The probe leaves the source back at position 0 before load reads it.
		assertEquals(0, in.getPosition());
		s.load(in);
		assertEquals(2, s.getFrameCount());
		assertEquals("zip", s.getFormatName());
		assertEquals("image/png", s.getFormat());
		assertTrue(s.isValid());
		// The size is the sum of the two PNG entries, not the length of the archive.
		assertEquals(a.length + b.length, s.getSize());
		s.close();
		// Closing the ZipStreamSource also closes the underlying source.
		assertFalse(in.isOpen());
	}

	@Test
	public void plainStreamIsOneFrame()
	{
		byte[] a = png(4);
		FileLike in = new FileLike(a);
		ZipStreamSource s = new ZipStreamSource(in);
		assertTrue(s.delegate instanceof PlainSource);
		assertFalse(s.delegate instanceof ArchiveSource);
		s.load(in);
		assertEquals(1, s.getFrameCount());
		assertEquals("png", s.getFormatName());
		// A plain PNG is one frame whose size is its full byte length.
		assertEquals(a.length, s.getSize());
	}

	@Test
	public void memoryStreamIsTakenAsPlainUnprobed() throws Exception
	{
		byte[] z = zip(png(2));
		ByteSink in = new ByteSink(z, false);
		ZipStreamSource s = new ZipStreamSource(in);
		// Held in memory, the zip bytes are taken as plain data rather than as an archive.
		assertFalse(s.delegate instanceof ArchiveSource);
		s.load(in);
		assertEquals(1, s.getFrameCount());
		assertEquals(z.length, s.getSize());
		// The whole zip counts as one frame of its full length and is reported invalid.
		assertFalse(s.isValid());
	}

	private static byte[] record(int size, boolean compressed, byte[] payload)
	{
		// The record is an 8-byte little-endian size, one flag byte, a 4-byte payload length and
		// then the payload, 13 + n bytes in all.
		return ByteBuffer.allocate(13 + payload.length).order(ByteOrder.LITTLE_ENDIAN).putLong(size)
				.put((byte)(compressed ? 1 : 0)).putInt(payload.length).put(payload).array();
	}

	@Test
	public void readsStoredAndDeflatedZipStreams() throws Exception
	{
		byte[] text = "abcabcabcabcabcabc".getBytes("US-ASCII");
		// A stored record gives its payload back unchanged.
		assertArrayEquals(text, ZipStreamSource.readZipStream(new ByteSink(record(text.length, false, text), false)).toByteArray());

		Deflater d = new Deflater();
		d.setInput(text);
		d.finish();
		byte[] packed = new byte[64];
		// Keeps only as many of the 64 buffer bytes as the deflater produced.
		packed = java.util.Arrays.copyOf(packed, d.deflate(packed));
		ByteSink out = ZipStreamSource.readZipStream(new ByteSink(record(text.length, true, packed), false));
		assertArrayEquals(text, out.toByteArray());
	}

	@Test
	public void corruptDeflatedDataIsAZipException()
	{
		try
		{
			// The four bytes 1 2 3 4 are not a valid deflate stream, so decoding fails.
			ZipStreamSource.readZipStream(new ByteSink(record(10, true, new byte[] {1, 2, 3, 4}), false));
			fail();
		}
		catch (Exception e)
		{
			assertTrue(e instanceof ZipException);
			// The failure surfaces as a ZipException with this exact message.
			assertEquals("Cannot create ZipStream from byte array", e.getMessage());
		}
	}
}
