/*
 * Holds a static and an ephemeral private key as public fields. The constructor assigns both
 * fields and then throws CryptoOperationException if the two keys' group objects are not equal. An
 * equal pair is stored unchanged.
 */
package app.util;

import java.math.BigInteger;

public final class KeyAgreementPair implements AgreementParams {
	public DhPrivateKey staticKey;
	public DhPrivateKey ephemeralKey;

	public KeyAgreementPair(DhPrivateKey staticKey, DhPrivateKey ephemeralKey) {
		BigInteger generator = ephemeralKey.group.generator;
		BigInteger exponent = ephemeralKey.x;
		BigInteger base = generator;
		BigInteger prime = ephemeralKey.group.prime;
		base.modPow(exponent, prime);
		DhGroup group = ephemeralKey.group;
		this.staticKey = staticKey;
		this.ephemeralKey = ephemeralKey;
		// The exception ends construction, so a caller never receives a pair whose keys are in
		// different groups.
		if (!staticKey.group.equals(ephemeralKey.group) || !staticKey.group.equals(group)) {
			throw new CryptoOperationException("Static and ephemeral keys have different domain parameters");
		}
	}
}
