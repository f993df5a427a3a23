package common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.util.BinaryReader;
import app.util.InputSource;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Image format checks and conversions. Format codes: 0 unknown, 2 EMF, 3 WMF, 4 PICT, 5 JPEG,
 * 6 PNG, 7 BMP, 8 GIF, 9 TIFF, 10 ICO, 11 SVG.
 */
public final class ImageUtils
{
	public static final ImageUtils INSTANCE = new ImageUtils();

	static boolean startsWith(byte[] data, int offset, int... sig)
	{
		if (data == null || data.length < offset + sig.length)
			return false;
		for (int i = 0; i < sig.length; i++)
			if ((data[offset + i] & 255) != sig[i])
				return false;
		return true;
	}

	static int intAt(byte[] data, int offset)
	{
		return data.length < offset + 4 ? 0 : (data[offset] & 255) | (data[offset + 1] & 255) << 8
				| (data[offset + 2] & 255) << 16 | (data[offset + 3] & 255) << 24;
	}

	// Up to count bytes from the stream's current position; the position is left after them.
	static byte[] head(InputSource stream, int count)
	{
		byte[] bytes = new byte[count];
		int n = stream.read(bytes, 0, count);
		return java.util.Arrays.copyOf(bytes, Math.max(n, 0));
	}

	public static boolean isPng(InputSource stream)
	{
		return startsWith(head(stream, 8), 0, 0x89, 'P', 'N', 'G', 13, 10, 26, 10);
	}

	public static boolean isIcon(InputSource stream)
	{
		byte[] h = head(stream, 6);
		return startsWith(h, 0, 0, 0, 1, 0) && (h[4] != 0 || h[5] != 0);
	}

	// Placeable or plain WMF, or EMF (record 1 carrying the " EMF" signature at 40).
	public static boolean isMetafile(InputSource stream)
	{
		int format = detectFormat(head(stream, 44));
		return format == 2 || format == 3;
	}

	// A PICT file: 512 header bytes, then size and frame, then the version opcode.
	public static boolean hasPictHeader(byte[] data)
	{
		return startsWith(data, 522, 0x00, 0x11, 0x02, 0xFF) || startsWith(data, 522, 0x11, 0x01);
	}

	public static boolean needsRendering(byte[] data)
	{
		return detectFormat(data) == 11;
	}

	public static int detectFormat(byte[] data)
	{
		if (startsWith(data, 0, 0xD7, 0xCD, 0xC6, 0x9A) || startsWith(data, 0, 1, 0, 9, 0) || startsWith(data, 0, 2, 0, 9, 0))
			return 3;
		if (intAt(data, 0) == 1 && startsWith(data, 40, ' ', 'E', 'M', 'F'))
			return 2;
		if (startsWith(data, 0, 0xFF, 0xD8, 0xFF))
			return 5;
		if (startsWith(data, 0, 0x89, 'P', 'N', 'G'))
			return 6;
		if (startsWith(data, 0, 'B', 'M'))
			return 7;
		if (startsWith(data, 0, 'G', 'I', 'F', '8'))
			return 8;
		if (startsWith(data, 0, 'I', 'I', 42, 0) || startsWith(data, 0, 'M', 'M', 0, 42))
			return 9;
		if (startsWith(data, 0, 0, 0, 1, 0))
			return 10;
		if (hasPictHeader(data))
			return 4;
		if (data != null)
		{
			String text = new String(data, 0, Math.min(data.length, 256), StandardCharsets.ISO_8859_1);
			if (text.contains("<svg"))
				return 11;
		}
		return 0;
	}

	public static int detectFormatFromPath(String path)
	{
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		switch (ext)
		{
			case "emf": return 2;
			case "wmf": return 3;
			case "pct": case "pict": return 4;
			case "jpg": case "jpeg": return 5;
			case "png": return 6;
			case "bmp": return 7;
			case "gif": return 8;
			case "tif": case "tiff": return 9;
			case "ico": return 10;
			case "svg": return 11;
			default: return 0;
		}
	}

	// CMYK JPEGs (four components) are turned into PNG for readers that take RGB only.
	public static boolean needsConversion(byte[] data)
	{
		if (detectFormat(data) != 5)
			return false;
		BitmapHeader info = readInfo(new app.util.ByteSink(data, false));
		return info != null && info.bitCount == 32;
	}

	// Size and bits per pixel from a JPEG's start-of-frame segment; null when there is none.
	public static BitmapHeader readInfo(InputSource stream)
	{
		byte[] data = head(stream, (int) stream.length());
		int pos = 2;
		while (pos + 9 < data.length && (data[pos] & 255) == 0xFF)
		{
			int marker = data[pos + 1] & 255;
			int length = (data[pos + 2] & 255) << 8 | data[pos + 3] & 255;
			if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC)
			{
				BitmapHeader info = new BitmapHeader();
				info.height = (data[pos + 5] & 255) << 8 | data[pos + 6] & 255;
				info.width = (data[pos + 7] & 255) << 8 | data[pos + 8] & 255;
				info.bitCount = 8 * (data[pos + 9] & 255);
				return info;
			}
			pos += 2 + length;
		}
		return null;
	}

	public static byte[] convert(byte[] data, BitmapHeader info)
	{
		return toPng(data);
	}

	// BMP becomes PNG; other formats are kept as they are.
	public static byte[] normalize(byte[] data)
	{
		return detectFormat(data) == 7 ? toPng(data) : data;
	}

	static byte[] toPng(byte[] data)
	{
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null)
			return data;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		bitmap.recycle();
		return out.toByteArray();
	}

	// Palette and colour bitmap of an icon image; the AND mask after them is left in the stream.
	public static byte[] readPixels(BinaryReader reader, BitmapHeader header, int size, long start)
	{
		int colors = header.colorsUsed != 0 ? header.colorsUsed : header.bitCount <= 8 ? 1 << header.bitCount : 0;
		int stride = (header.width * header.bitCount + 31) / 32 * 4;
		int count = colors * 4 + stride * header.height;
		return reader.readBytes(Math.min(count, size - (int) (reader.source.getPosition() - start)));
	}

	// A BMP file of the icon image; the remaining bytes (the AND mask) are read past.
	public static byte[] buildBitmap(BitmapHeader header, byte[] pixels, BinaryReader reader, int remaining)
	{
		if (remaining > 0)
			reader.readBytes(remaining);
		int colors = header.colorsUsed != 0 ? header.colorsUsed : header.bitCount <= 8 ? 1 << header.bitCount : 0;
		java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(54 + pixels.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		out.put((byte) 'B').put((byte) 'M').putInt(54 + pixels.length).putInt(0).putInt(54 + colors * 4);
		out.putInt(40).putInt(header.width).putInt(header.height).putShort((short) 1).putShort((short) header.bitCount);
		out.putInt(0).putInt(pixels.length - colors * 4).putInt(0).putInt(0).putInt(colors).putInt(0);
		out.put(pixels);
		return out.array();
	}

	// A 1x1 grey PNG standing for a picture that can't be used.
	public static byte[] getPlaceholderImage()
	{
		return new byte[] {-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0,
				0, 58, 126, -101, 85, 0, 0, 0, 10, 73, 68, 65, 84, 120, -100, 99, 104, 0, 0, 0, -126, 0, -127, 119, -51, 114, -74,
				0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
	}
}
