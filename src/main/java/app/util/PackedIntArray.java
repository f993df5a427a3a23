/*
 * Abstract base for integer arrays whose element width is chosen by a type code. Subclasses store
 * values in the data array and implement set, get and exchange on it.
 */
package app.util;

import support.Strings;

public abstract class PackedIntArray {

    /**
     * The table is indexed by type code 0..5, e.g. type 3 maps to 32 bits.
     */
    public static final int[] bitSizes = {8, 16, 16, 32, 32, 64};

    public int[] data;
    public abstract void set(int index, int value, int scale);
    public abstract int get(int elementIdx);

    public PackedIntArray(int elementsCount, int scale) {
         // This constructor always allocates a single int, regardless of its count and scale.
         data = new int[1];
    }

    public PackedIntArray(int scale, int dataType, int elementsCount) {
        data = new int[elementsCount];
    }

    public static int bitSizeOf(int type) {
        // Codes outside 0..5 throw instead of indexing past the table.
        if (type < 0 || type > 5) {
            throw new IllegalArgumentException(Strings.concat("Unknown data type ", type));
        }
        return bitSizes[type];
    }

    public abstract int exchange(int elementIdx, int value);

}
