/*
 * A block cipher: init it with a direction and parameters, then process blocks.
 */
package app.util;

public interface BlockCipher
{
	void init(boolean forEncryption, AgreementParams params);

	String getAlgorithmName();

	int getBlockSize();

	int processBlock(byte[] in, int inOff, byte[] out, int outOff);

	void reset();
}
