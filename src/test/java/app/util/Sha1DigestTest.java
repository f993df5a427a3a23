/*
 * Sha1Digest is compared with the JDK's SHA-1 MessageDigest: a short message, lengths around the
 * 64-byte block and padding limits with one instance reused, and a state copy taken mid-message.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;

import java.security.MessageDigest;

import org.junit.Test;

public class Sha1DigestTest
{
	/**
	 * Feeds the whole message through update, then doFinal writes the 20-byte digest and leaves
	 * the instance ready for another message.
	 */
	static byte[] sha1(Sha1Digest d, byte[] msg)
	{
		d.update(msg, 0, msg.length);
		byte[] out = new byte[20];
		d.doFinal(out, 0);
		return out;
	}

	static byte[] message(int len)
	{
		byte[] msg = new byte[len];
		for (int i = 0; i < len; i++)
			msg[i] = (byte) (i * 7 + 3);
		return msg;
	}

	@Test
	public void digestsAMessage() throws Exception
	{
		byte[] abc = "abc".getBytes("US-ASCII");
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(abc), sha1(new Sha1Digest(), abc));
	}

	@Test
	public void padsAtBlockBoundariesAndResetsAfterDoFinal() throws Exception
	{
		// 55 bytes leave room for the length in the same block, 56 do not
		Sha1Digest d = new Sha1Digest();
		// One instance serves every length, so each doFinal must reset it. 55 bytes plus the
		// padding byte plus 8 length bytes fill exactly 64.
		for (int len : new int[] {0, 55, 56, 63, 64, 1000})
		{
			byte[] msg = message(len);
			assertArrayEquals("length " + len, MessageDigest.getInstance("SHA-1").digest(msg), sha1(d, msg));
		}
	}

	@Test
	public void copyForksTheStateMidMessage() throws Exception
	{
		byte[] msg = message(150);
		Sha1Digest d = new Sha1Digest();
		d.update(msg, 0, 70);
		// The fork holds the state after the first 70 bytes.
		Sha1Digest fork = (Sha1Digest) d.copy();
		d.update(msg, 70, 80);
		byte[] whole = new byte[20];
		d.doFinal(whole, 0);
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(msg), whole);

		Sha1Digest other = new Sha1Digest();
		// copyIn takes the fork's state, and updating the fork afterwards must not change other.
		other.copyIn(fork);
		fork.update((byte) 1);
		other.update(msg, 70, 80);
		byte[] again = new byte[20];
		other.doFinal(again, 0);
		assertArrayEquals(whole, again);
	}
}
