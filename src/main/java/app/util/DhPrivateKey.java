package app.util;

import java.math.BigInteger;

// a Diffie-Hellman private exponent x in its group
public final class DhPrivateKey
{
	public BigInteger x;
	public DhGroup group;

	public DhPrivateKey(BigInteger x, DhGroup group)
	{
		this.x = x;
		this.group = group;
	}
}
