/*
 * Holds a colour as four public int channels. It is built from separate values, from a packed ARGB
 * int or from another colour with a new alpha, and colours are compared channel by channel.
 */
package app.util;

/**
 * ARGB colour, 0..255 per channel.
 */
public final class ColorValue {
	public static final ColorValue DEFAULT = new ColorValue(255, 0, 0, 0);
	public static final ColorValue NONE = new ColorValue(0, 0, 0, 0);
	public static final ColorValue BACKGROUND = new ColorValue(255, 255, 255, 255);

	public int a;
	public int r;
	public int g;
	public int b;

	public int getAlpha() {
		return a;
	}

	public ColorValue(int a, int r, int g, int b) {
		this.a = a;
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public boolean isEmpty() {
		// Only fully transparent black counts as empty; transparent white does not.
		return areEqual(this, NONE);
	}

	public static boolean areEqual(ColorValue x, ColorValue y) {
		return x.a == y.a && x.r == y.r && x.g == y.g && x.b == y.b;
	}

	public ColorValue(int argb) {
		// The unsigned shift keeps alpha in 0..255, so 0x80FF0000 gives a=128, r=255, g=0, b=0.
		this(argb >>> 24, argb >> 16 & 255, argb >> 8 & 255, argb & 255);
	}

	// the colour with another alpha
	public ColorValue(int alpha, ColorValue color) {
		this(alpha, color.r, color.g, color.b);
	}

	public int getRed() {
		return r;
	}

	public int getGreen() {
		return g;
	}

	public int getBlue() {
		return b;
	}

	// a background no drawing uses, keyed out afterwards; the opaque colour of masks
	public static final ColorValue MASK_KEY = new ColorValue(255, 255, 0, 255);
	public static final ColorValue MASK_FILL = new ColorValue(255, 0, 0, 0);
}
