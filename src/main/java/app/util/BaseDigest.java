/*
 * Bytes go in through update, which fills a four-byte word and hands each full word to
 * processWord. finish pads the data, then hands over the length and the last block. Subclasses
 * supply the block work and the output.
 */
package app.util;

import java.util.Arrays;

/**
 * Base of the word-oriented digests: gathers bytes into 32-bit words for processWord, counts the
 * message length and pads the last block (0x80, zeros, then the bit length).
 */
public abstract class BaseDigest implements Restorable
{
	public byte[] wordBuf = new byte[4];
	public int wordBufOff;
	public long byteCount;

	public BaseDigest()
	{
	}

	public BaseDigest(BaseDigest that)
	{
		copyBaseState(that);
	}

	public final void copyBaseState(BaseDigest that)
	{
		System.arraycopy(that.wordBuf, 0, wordBuf, 0, wordBuf.length);
		wordBufOff = that.wordBufOff;
		byteCount = that.byteCount;
	}

	public final void update(byte in)
	{
		wordBuf[wordBufOff++] = in;
		if (wordBufOff == wordBuf.length)
		{
			processWord(wordBuf, 0);
			wordBufOff = 0;
		}
		byteCount++;
	}

	public final void update(byte[] in, int inOff, int len)
	{
		for (int i = 0; i < len; i++)
			update(in[inOff + i]);
	}

	public final void finish()
	{
		// The length is taken before padding, so the 0x80 and zero bytes don't count; for example,
		// 3 bytes give 24 bits.
		long bitLength = byteCount << 3;
		update((byte) 0x80);
		// Zeros fill out the word that the 0x80 landed in: after 5 bytes, 0x80 becomes byte 6, and
		// two zeros bring the word to 8 bytes and flush it.
		while (wordBufOff != 0)
			update((byte) 0);
		processLength(bitLength);
		processBlock();
	}

	/**
	 * Clears only the state this class holds.
	 */
	public void reset()
	{
		byteCount = 0;
		wordBufOff = 0;
		Arrays.fill(wordBuf, (byte) 0);
	}

	public abstract int getDigestLength();

	public abstract int doFinal(byte[] out, int outOff);

	public abstract String getAlgorithmName();

	public abstract void processWord(byte[] in, int inOff);

	public abstract void processLength(long bitLength);

	public abstract void processBlock();
}
