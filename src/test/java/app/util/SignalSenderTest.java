/*
 * SignalSender writes samples as unary bit codes into a ByteSink, and dispose closes the sink in
 * modes 0, 1 and 2.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SignalSenderTest
{
	@Test
	public void writesSamplesAsUnaryBits()
	{
		ByteSink sink = new ByteSink(0);
		SignalSender sender = new SignalSender(sink, 0);
		// -3 takes the 5 bits 11101, left-aligned in the first byte as 0xE8.
		assertEquals(5, sender.sendPulses((short) -3));
		assertArrayEquals(new byte[] { (byte) 0xE8 }, sink.toByteArray());
		assertEquals(1, sender.sendPulses((short) 0));
		// 0 takes 1 bit and 2 takes 4, so the ten bits in all spill into a second byte.
		assertEquals(4, sender.sendPulses((short) 2));
		// 11101 0 1100
		assertArrayEquals(new byte[] { (byte) 0xEB, 0 }, sink.toByteArray());
		// A second dispose must not throw.
		sender.dispose();
		sender.dispose();
		assertFalse(sink.isOpen());
	}

	@Test
	public void pulseModeClosesItsSink()
	{
		ByteSink sink = new ByteSink(0);
		new SignalSender(sink, 1).dispose();
		assertFalse(sink.isOpen());
	}

	@Test
	public void otherModesCloseTheirBitWriterSink()
	{
		ByteSink sink = new ByteSink(0);
		new SignalSender(sink, 2).dispose();
		assertFalse(sink.isOpen());
	}
}
