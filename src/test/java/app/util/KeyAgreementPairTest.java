/*
 * Checks that KeyAgreementPair throws CryptoOperationException for two private keys whose groups
 * share the prime P but differ in generator, 7 and 5.
 */
package app.util;

import static org.junit.Assert.assertThrows;

import java.math.BigInteger;

import org.junit.Test;

public class KeyAgreementPairTest
{
	static final BigInteger P = BigInteger.valueOf(2147483647);

	@Test
	public void refusesKeysOfDifferentGroups()
	{
		DhPrivateKey s = new DhPrivateKey(BigInteger.valueOf(1234567), new DhGroup(P, BigInteger.valueOf(7)));
		DhPrivateKey e = new DhPrivateKey(BigInteger.valueOf(7654321), new DhGroup(P, BigInteger.valueOf(5)));
		assertThrows(CryptoOperationException.class, () -> new KeyAgreementPair(s, e));
	}
}
