package imaging;

import common.ImageUtils;
import java.util.Arrays;

/**
 * Drops bytes some writers put before a PNG, JPEG or GIF signature.
 */
public final class ImageSanitizer
{
	public static byte[] sanitize(byte[] data)
	{
		if (ImageUtils.detectFormat(data) != 0)
			return data;
		for (int i = 1; i + 4 <= Math.min(data.length, 512); i++)
		{
			int sig = (data[i] & 255) << 24 | (data[i + 1] & 255) << 16 | (data[i + 2] & 255) << 8 | data[i + 3] & 255;
			if (sig == 0x89504E47 || sig >>> 8 == 0xFFD8FF || sig == 0x47494638)
				return Arrays.copyOfRange(data, i, data.length);
		}
		return data;
	}
}
