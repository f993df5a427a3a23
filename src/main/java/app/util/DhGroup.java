package app.util;

import java.math.BigInteger;

/**
 * Diffie-Hellman domain parameters: prime modulus and generator. Groups with the same values are
 * equal.
 */
public final class DhGroup
{
	public BigInteger prime;
	public BigInteger generator;

	public DhGroup(BigInteger prime, BigInteger generator)
	{
		this.prime = prime;
		this.generator = generator;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof DhGroup))
			return false;
		DhGroup other = (DhGroup) o;
		return prime.equals(other.prime) && generator.equals(other.generator);
	}

	@Override
	public int hashCode()
	{
		return prime.hashCode() * 31 + generator.hashCode();
	}
}
