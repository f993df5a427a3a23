/*
 * RewindableInputStream is read over 100 bytes holding the values 0 to 99. Seeks from the start,
 * the current position and the end are traced, along with length, reads at and past the end, and
 * closing. A forward seek past a small buffer also works, and writes and streams without mark
 * support are refused.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class RewindableInputStreamTest
{
	@Test
	public void seeksByResettingToTheMark() throws IOException
	{
		byte[] data = new byte[100];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		RewindableInputStream in = new RewindableInputStream(new ByteArrayInputStream(data));
		assertEquals(0, in.readByte());
		// Whence 0 counts from the start, 1 from the current position and 2 from the end, as the
		// positions below show.
		in.seek(10, 0);
		assertEquals(10, in.readByte());
		// After byte 10 is read the position is 11, so seeking 5 forward returns 16.
		assertEquals(16, in.seek(5, 1));
		assertEquals(100, in.length());
		assertEquals(16, in.getPosition());
		assertEquals(16, in.readByte());
		in.seek(-1, 2);
		assertEquals(99, in.readByte());
		// At the end, readByte gives -1 while readBytes returns 0 rather than -1.
		assertEquals(-1, in.readByte());
		assertEquals(0, in.readBytes(new byte[4], 0, 4));
		in.seek(2, 0);
		byte[] two = new byte[2];
		assertEquals(2, in.readBytes(two, 0, 2));
		// Reading two bytes from position 2 gives 2 and 3.
		assertEquals(3, two[1]);
		in.closeSource();
		assertFalse(in.isOpen());
	}

	@Test
	public void seeksForwardPastTheBufferedData() throws IOException
	{
		byte[] data = new byte[100];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		// An 8-byte buffer makes the 50-byte skip go far past what is buffered.
		RewindableInputStream in = new RewindableInputStream(new BufferedInputStream(new ByteArrayInputStream(data), 8));
		assertEquals(0, in.readByte());
		assertEquals(51, in.seek(50, 1));
		assertEquals(51, in.readByte());
	}

	@Test
	public void refusesWritesAndUnmarkableStreams() throws IOException
	{
		RewindableInputStream in = new RewindableInputStream(new BufferedInputStream(new ByteArrayInputStream(new byte[3])));
		try
		{
			in.writeByte((byte) 1);
			fail();
		}
		catch (Exception e)
		{
			assertEquals("Can't write to the backing InputStream.", e.getMessage());
		}
		// This stream does not override markSupported, which java.io.InputStream answers false by
		// default, so it cannot be wrapped.
		InputStream plain = new InputStream()
		{
			@Override
			public int read()
			{
				return -1;
			}
		};
		try
		{
			new RewindableInputStream(plain);
			fail();
		}
		catch (IOException e)
		{
			assertEquals("Only rewindable two-way streams can be wrapped!", e.getMessage());
		}
	}
}
