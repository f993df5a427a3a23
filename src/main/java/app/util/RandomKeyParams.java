package app.util;

import java.security.SecureRandom;

/**
 * Holds the given random source and parameters by reference.
 */
public final class RandomKeyParams {
    public SecureRandom random;
    public KeyGenParameters params;

    public RandomKeyParams(SecureRandom secureRandom, KeyGenParameters params) {
        // touches the modulus so that missing parameters fail here
        params.modulus.bitLength();
        this.random = secureRandom;
        this.params = params;
    }
}
