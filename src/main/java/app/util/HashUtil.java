/*
 * Adds three ints, rotates the sum by uniqueId with Bits.rotateLeft, then adds index.
 */
package app.util;

import binary.Bits;

public final class HashUtil {

    public static int combineHash(int num, int dex, int smallIid, int uniqueId, int index) {
        return Bits.rotateLeft(num + dex + smallIid, uniqueId) + index;
    }
}
