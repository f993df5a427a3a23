/*
 * Rounding and logarithm helpers over doubles; rounding to 0 to 15 decimal places scales the value
 * by a table of powers of ten.
 */
package app.util;

public final class DecimalMath {
    /**
     * The index is the number of decimal places, so only 0 to 15 are valid.
     */
    public static final double[] POWERS_OF_TEN = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000,
            1e10, 1e11, 1e12, 1e13, 1e14, 1e15};
    /**
     * Rounds toward zero: -2.7 gives -2.0 and 2.7 gives 2.0.
     */
    public static double truncate(double d) {
        if (d < 0) {
            return Math.ceil(d);
        } else {
            return Math.floor(d);
        }
    }
    public static int signOf(float x) {
        return x < 0 ? -1 : x > 0 ? 1 : 0;
    }
    public static double logBase(double a, double newBase) {
        if (newBase == 1)
            return Double.NaN;
        if (a != 1 && (newBase == 0 || newBase == Double.POSITIVE_INFINITY))
            return Double.NaN;
        return Math.log(a) / Math.log(newBase);
    }
    public static double roundToPlaces(double d, int digits) {
        if (Double.isNaN(d)) return d;

        // A digits value outside 0 to 15 throws ArrayIndexOutOfBoundsException here.
        double multiple = POWERS_OF_TEN[digits];
        return roundHalfEven(d * multiple) / multiple;
    }
    public static double roundWithMode(double d, int digits, int mode) {
        if (digits < 0 || digits > 15)
            throw new IllegalArgumentException("digits");

        if (mode < 0 || mode > 1)
            throw new IllegalArgumentException("mode");

        if (Double.isNaN(d)) return d;
        // Doubles this large have no fractional part, so rounding would not change them.
        if (Math.abs(d) >= 1e16) return d;

        final double multiple = POWERS_OF_TEN[digits];
        double dTimesMultiple = d * multiple;

        double rounded;
        // Mode 1 rounds halves away from zero. 2.5 has remainder 0.5, becomes 3.5 and floors to 3;
        // -2.5 becomes -3.5 and ceils to -3.
        if (mode == 1) {
            double remainder = dTimesMultiple % 1;
            if (Math.abs(remainder) >= 0.5) {
                dTimesMultiple += Math.signum(remainder);
            }
            if (dTimesMultiple > 0) {
                rounded = Math.floor(dTimesMultiple);
            } else if (dTimesMultiple < 0) {
                rounded = Math.ceil(dTimesMultiple);
            } else {
                rounded = dTimesMultiple;
            }
        } else {
            // Mode 0 rounds halves to even, so 2.5 gives 2.
            rounded = roundHalfEven(dTimesMultiple);
        }
        return rounded / multiple;
    }

    public static double roundHalfEven(double d) {
        double normalRound = Math.rint(d);
        // -0.0 == 0.0 holds for both zeros, so any zero comes back as positive zero.
        if (normalRound == -0.0) return 0;
        return normalRound;
    }
}
