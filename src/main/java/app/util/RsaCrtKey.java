package app.util;

import java.math.BigInteger;

// A private key with its Chinese remainder theorem parts.
public class RsaCrtKey extends RsaKey
{
	public BigInteger p, q, dP, dQ, qInv;
}
