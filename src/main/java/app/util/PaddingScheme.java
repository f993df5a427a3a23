package app.util;

import java.security.SecureRandom;

// block padding: pad fills bytes from offset to the end, unpad returns how many bytes were padding
public interface PaddingScheme
{
	void seed(SecureRandom random);

	int pad(byte[] bytes, int offset);

	int unpad(byte[] bytes);
}
