/*
 * Integer (a·b + offset) / divisor; with offset divisor − 1 it rounds a non-negative product up.
 */
package app.util;

public final class IntArith {
    public static int computeScaled(int a, int b, int offset, int divisor) {
        return (a * b + offset) / divisor;
    }
}
