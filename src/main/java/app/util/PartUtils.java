package app.util;

/**
 * Number checks for layout values.
 */
public final class PartUtils {
	// Equal within 1e-4, the precision layout values keep.
	public static boolean approxEquals(double a, double b) {
		return Math.abs(a - b) < 1e-4;
	}

	// NaN stands for a value not given
	public static boolean isUndefined(double value) {
		return Double.isNaN(value);
	}

	// to the nearest int, halves up
	public static int round(double value) {
		return (int)Math.round(value);
	}

	public static int factorial(int n) {
		return n <= 1 ? 1 : n * factorial(n - 1);
	}

	public static boolean isBetween(double value, double limit) {
		return value <= limit;
	}

	// whether the n-th operand (from 0) is the first of an x, y pair
	public static boolean isFirst(int n) {
		return n % 2 == 0;
	}

	// zero but for rounding error
	public static boolean isZero(double value) {
		return Math.abs(value) < 1e-10;
	}

	// a <= b, or equal within the tolerance
	public static boolean isLessOrEqual(double a, double b) {
		return a < b || approxEquals(a, b);
	}

	public static boolean isGreaterOrEqual(double a, double b) {
		return a > b || approxEquals(a, b);
	}

	// not turned: a whole number of turns
	public static boolean isUpright(double degrees) {
		return approxEquals(normalizeAngle(degrees), 0.0) || approxEquals(normalizeAngle(degrees), 360.0);
	}

	// |a - b| at most the tolerance
	public static boolean equalsWithin(double a, double b, double tolerance) {
		return Math.abs(a - b) <= tolerance;
	}

	// the power of ten of the leading digit; zero gives Integer.MIN_VALUE
	public static int exponent(double value) {
		return value == 0 ? Integer.MIN_VALUE : (int) Math.floor(Math.log10(Math.abs(value)));
	}

	// degrees into [0, 360)
	public static double normalizeAngle(double degrees) {
		double a = degrees % 360.0;
		return a < 0 ? a + 360.0 : a;
	}

	// a < b, beyond the tolerance
	public static boolean isBelow(double a, double b) {
		return a < b && !approxEquals(a, b);
	}

	public static boolean isAbove(double a, double b) {
		return a > b && !approxEquals(a, b);
	}
}
