/*
 * Holds an RSA modulus and an exponent as arbitrary-precision integers.
 */
package app.util;

import java.math.BigInteger;

public class RsaKey
{
	public BigInteger modulus;
	public BigInteger exponent;
}
