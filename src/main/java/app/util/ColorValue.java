package app.util;

/**
 * ARGB colour, 0..255 per channel.
 */
public final class ColorValue {
	public static final ColorValue DEFAULT = new ColorValue(255, 0, 0, 0);
	public static final ColorValue NONE = new ColorValue(0, 0, 0, 0);

	public int a;
	public int r;
	public int g;
	public int b;

	public ColorValue(int a, int r, int g, int b) {
		this.a = a;
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public ColorValue(int argb) {
		this(argb >>> 24, argb >> 16 & 255, argb >> 8 & 255, argb & 255);
	}
}
