/*
 * Declares a MAC's operations: init with parameters, update with bytes, and doFinal into an output
 * buffer.
 */
package app.util;

public interface Mac
{
	void init(AgreementParams params);

	String getAlgorithmName();

	int getMacSize();

	void update(byte in);

	void update(byte[] in, int inOff, int len);

	int doFinal(byte[] out, int outOff);
}
