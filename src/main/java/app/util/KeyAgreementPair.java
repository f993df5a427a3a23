package app.util;

import java.math.BigInteger;

public final class KeyAgreementPair implements AgreementParams {
	public DhPrivateKey staticKey;
	public DhPrivateKey ephemeralKey;

	public KeyAgreementPair(DhPrivateKey staticKey, DhPrivateKey ephemeralKey) {
		BigInteger generator = ((DhGroup) ephemeralKey.group).generator;
		BigInteger exponent = ephemeralKey.x;
		BigInteger base = generator;
		BigInteger prime = ((DhGroup) ephemeralKey.group).prime;
		base.modPow(exponent, prime);
		DhGroup group = (DhGroup) ephemeralKey.group;
		this.staticKey = staticKey;
		this.ephemeralKey = ephemeralKey;
		if (!((DhGroup) staticKey.group).equals((DhGroup) ephemeralKey.group) || !((DhGroup) staticKey.group).equals(group)) {
			throw new CryptoOperationException("Static and ephemeral keys have different domain parameters");
		}
	}
}
