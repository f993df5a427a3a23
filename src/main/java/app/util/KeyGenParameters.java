package app.util;

import java.math.BigInteger;

// parameters a key pair is generated in; the modulus sets the key size
public final class KeyGenParameters
{
	public BigInteger modulus;

	public KeyGenParameters(BigInteger modulus)
	{
		this.modulus = modulus;
	}
}
