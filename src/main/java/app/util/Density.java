package app.util;

/**
 * Device pixels per layout pixel.
 */
public class Density {
	public float scale = 1f;
}
