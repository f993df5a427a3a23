/*
 * Static helpers that hash a whole byte array.
 */
package app.util;

import java.util.zip.CRC32;

public final class HashFunctions
{
	// CRC-32 of the data
	public static int checksum(byte[] data)
	{
		CRC32 crc = new CRC32();
		crc.update(data);
		// The cast keeps the low 32 bits, so CRCs of 2^31 or more come out negative.
		return (int) crc.getValue();
	}

	// SHA-1 of the data
	public static HashValue digest(byte[] data)
	{
		Sha1Digest sha = new Sha1Digest();
		sha.update(data, 0, data.length);
		byte[] out = new byte[sha.getDigestLength()];
		sha.doFinal(out, 0);
		return new HashValue(out);
	}
}
