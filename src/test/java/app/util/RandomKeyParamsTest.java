package app.util;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.junit.Test;

public class RandomKeyParamsTest
{
	@Test
	public void holdsRandomAndParametersAndNeedsAModulus()
	{
		SecureRandom random = new SecureRandom();
		KeyGenParameters params = new KeyGenParameters(BigInteger.valueOf(2147483647));
		RandomKeyParams p = new RandomKeyParams(random, params);
		assertSame(random, p.random);
		assertSame(params, p.params);
		assertThrows(NullPointerException.class, () -> new RandomKeyParams(random, new KeyGenParameters(null)));
	}
}
