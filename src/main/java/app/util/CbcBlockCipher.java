/*
 * Chains each block to the one before it. Encryption XORs the plaintext into the chaining block,
 * encrypts that, and keeps the ciphertext as the next chaining block. Decryption decrypts first,
 * then XORs with the held ciphertext. init sets the direction and zeroes the chain before it
 * initialises the wrapped cipher.
 */
package app.util;

import java.util.Arrays;

/**
 * Cipher block chaining over a block cipher, starting from an all-zero chaining block.
 */
public final class CbcBlockCipher implements BlockCipher
{
	public BlockCipher cipher;
	public byte[] cbcV;
	public boolean encrypting;

	public CbcBlockCipher(BlockCipher cipher)
	{
		this.cipher = cipher;
		cbcV = new byte[cipher.getBlockSize()];
	}

	@Override
	public void init(boolean forEncryption, AgreementParams params)
	{
		encrypting = forEncryption;
		reset();
		cipher.init(forEncryption, params);
	}

	@Override
	public String getAlgorithmName()
	{
		return cipher.getAlgorithmName() + "/CBC";
	}

	@Override
	public int getBlockSize()
	{
		return cipher.getBlockSize();
	}

	@Override
	public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
	{
		int n = cbcV.length;
		if (encrypting)
		{
			// out = E(in xor previous), which becomes the next chaining block
			for (int i = 0; i < n; i++)
				cbcV[i] ^= in[inOff + i];
			cipher.processBlock(cbcV, 0, out, outOff);
			System.arraycopy(out, outOff, cbcV, 0, n);
		}
		else
		{
			// Saves the ciphertext first, because out may be the same array as in.
			byte[] next = Arrays.copyOfRange(in, inOff, inOff + n);
			cipher.processBlock(in, inOff, out, outOff);
			for (int i = 0; i < n; i++)
				out[outOff + i] ^= cbcV[i];
			cbcV = next;
		}
		return n;
	}

	@Override
	public void reset()
	{
		Arrays.fill(cbcV, (byte) 0);
		cipher.reset();
	}
}
