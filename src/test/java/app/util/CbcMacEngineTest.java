/*
 * Checks CbcMacEngine against the JCA. Aes wraps AES/ECB to give the engine a one-block cipher,
 * and expected computes the reference MAC as the last block of AES-CBC with a zero IV over the
 * message zero-padded to whole blocks. The tests cover a 64-bit MAC, a 128-bit MAC fed both in
 * bulk and byte by byte to the same engine, an empty message, and refused sizes.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class CbcMacEngineTest
{
	static final byte[] KEY = "0123456789abcdef".getBytes();

	static class Key implements AgreementParams
	{
		byte[] bytes;

		Key(byte[] bytes)
		{
			this.bytes = bytes;
		}
	}

	// AES through the JCA, one block at a time
	static class Aes implements BlockCipher
	{
		Cipher cipher;

		public void init(boolean forEncryption, AgreementParams params)
		{
			try
			{
				// A new Cipher is made on each init; ECB with no padding makes each doFinal one
				// raw block operation.
				cipher = Cipher.getInstance("AES/ECB/NoPadding");
				cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(((Key) params).bytes, "AES"));
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		}

		public String getAlgorithmName()
		{
			return "AES";
		}

		public int getBlockSize()
		{
			return 16;
		}

		public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
		{
			try
			{
				// Each call processes exactly 16 bytes from inOff and returns the count written.
				return cipher.doFinal(in, inOff, 16, out, outOff);
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		}

		/**
		 * ECB keeps no chaining state between blocks, so there is nothing to reset.
		 */
		public void reset()
		{
		}
	}

	// the last block of AES-CBC (zero IV) over the zero-padded message
	static byte[] expected(byte[] msg, int macBytes) throws Exception
	{
		// An empty message still pads to one block: max(16, 0) = 16; a 48-byte message stays (48 +
		// 15) / 16 * 16 = 48.
		int padded = Math.max(16, (msg.length + 15) / 16 * 16);
		Cipher cbc = Cipher.getInstance("AES/CBC/NoPadding");
		cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(new byte[16]));
		byte[] ct = cbc.doFinal(Arrays.copyOf(msg, padded));
		// Only the first macBytes of the last block are kept, so a 64-bit MAC is its first 8
		// bytes.
		return Arrays.copyOfRange(ct, padded - 16, padded - 16 + macBytes);
	}

	static byte[] mac(CbcMacEngine mac, byte[] msg)
	{
		mac.update(msg, 0, msg.length);
		byte[] out = new byte[mac.getMacSize()];
		mac.doFinal(out, 0);
		return out;
	}

	@Test
	public void macsAMessageWithZeroPadding() throws Exception
	{
		byte[] msg = "a message of forty bytes, 2.5 blocks...".getBytes();
		CbcMacEngine mac = new CbcMacEngine(new Aes(), 64);
		mac.init(new Key(KEY));
		assertArrayEquals(expected(msg, 8), mac(mac, msg));
	}

	@Test
	public void keepsTheLastFullBlockForDoFinalAndResets() throws Exception
	{
		CbcMacEngine mac = new CbcMacEngine(new Aes(), 128);
		mac.init(new Key(KEY));
		byte[] msg = new byte[48];
		for (int i = 0; i < msg.length; i++)
			msg[i] = (byte) i;
		byte[] bulk = mac(mac, msg);
		assertArrayEquals(expected(msg, 16), bulk);
		// Feeding the same bytes one at a time after the bulk doFinal gives the same MAC, so
		// doFinal must leave the engine reset.
		for (byte b : msg)
			mac.update(b);
		byte[] bytewise = new byte[16];
		mac.doFinal(bytewise, 0);
		assertArrayEquals(bulk, bytewise);
		// An empty message is MACed as one block of zeros, as expected pads it.
		assertArrayEquals(expected(new byte[0], 16), mac(mac, new byte[0]));
	}

	@Test
	public void rejectsBadSizes()
	{
		assertThrows(IllegalArgumentException.class, () -> new CbcMacEngine(new Aes(), 60));
		CbcMacEngine mac = new CbcMacEngine(new Aes(), 64);
		mac.init(new Key(KEY));
		// A negative length is refused even after a valid init.
		assertThrows(IllegalArgumentException.class, () -> mac.update(new byte[4], 0, -1));
	}
}
