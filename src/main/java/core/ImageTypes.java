package core;

import app.util.ImageInfo;
import app.util.ImageInfoReader;
import java.util.Locale;

// Picture format codes (app.util.ImageFormats) as an output part needs them.
public final class ImageTypes
{
	// 1 x 1 transparent PNG drawn where a picture can't be read
	private static final byte[] PLACEHOLDER = { -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0, 31, 21, -60, -119, 0, 0, 0, 11, 73, 68, 65, 84, 120, -100, 99, 96, 0, 2, 0, 0, 5, 0, 1, 122, 94, -85, 63, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };

	public static byte[] placeholder()
	{
		return PLACEHOLDER.clone();
	}

	// GIF and TIFF are drawn again as PNG
	public static boolean needsConversion(int format)
	{
		return format == 8 || format == 9;
	}

	public static ImageInfo readInfo(byte[] data, int format)
	{
		return ImageInfoReader.read(data);
	}

	// the format a link's file extension names; 1 when unknown
	public static int fromLink(String link)
	{
		String path = link.toLowerCase(Locale.ROOT);
		int q = path.indexOf('?');
		if (q >= 0)
			path = path.substring(0, q);
		String ext = path.substring(path.lastIndexOf('.') + 1);
		switch (ext)
		{
			case "emf": return 2;
			case "wmf": return 3;
			case "jpg": case "jpeg": return 5;
			case "png": return 6;
			case "bmp": return 7;
			case "gif": return 8;
			case "tif": case "tiff": return 9;
			default: return 1;
		}
	}
}
