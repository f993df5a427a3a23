package app.util;

/**
 * Number checks for layout values.
 */
public final class PartUtils {
	// Equal within 1e-4, the precision layout values keep.
	public static boolean approxEquals(double a, double b) {
		return Math.abs(a - b) < 1e-4;
	}
}
