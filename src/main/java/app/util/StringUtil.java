/*
 * Appends s from start up to but not including end, then separator, to sb.
 */
package app.util;

public final class StringUtil {
    public static void appendRange(final String s, final int start, int end, final StringBuilder sb,
                                       final String separator) {
        sb.append(s.substring(start, end));
        sb.append(separator);
    }
}
