/*
 * Growable char buffer in which only the first length entries count as content. ensureCapacity
 * enlarges the backing array, copying the used prefix. hashCode, equals, charAt and toString all
 * look at just that prefix, so the spare capacity never affects comparisons.
 */
package app.util;

import core.Lang;
import shared.Support;

public class CharArrayBuilder {
    /**
     * Shared zero-length array that every default-constructed builder starts with.
     */
    public static char [] EMPTY = new char[0];
    public char[] chars;
    /**
     * Count of meaningful chars. ensureCapacity never changes it, so callers that write into chars
     * must update it themselves.
     */
    public int length;

    public final void ensureCapacity(int capacity)
    {
        if (chars.length >= capacity) return;
        // Doubles the array, or starts at 4 from empty, unless the request is larger. For example,
        // length 4 and a request of 5 gives 8, while a request of 20 gives 20.
        var newCapacity = chars.length == 0 ? 4 : 2 * chars.length;
        if (newCapacity < capacity) newCapacity = capacity;
        if(newCapacity != chars.length) {
            Support.requireNonNegative(newCapacity, "value");
            // Fails if the new size could not hold the chars already in use.
            if (newCapacity < length) {
                throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
            } else {
                char[] b = null;
                if(newCapacity > 0)
                {
                    b = new char[newCapacity];
                    if(length > 0)
                    {
                        ArrayOps.copyTyped(chars, 0, b, 0, length);
                    }
                }
                else
                {
                    b = EMPTY;
                }
                chars = b;
            }
        }
    }

    public final char charAt(int i) {
        // Bounds are 0 and length - 1, so slots past length are rejected even though the array has
        // room.
        Support.requireInRange(i, 0, this.length - 1, "index");
        return chars[i];
    }

    public CharArrayBuilder() {
        chars = EMPTY;
    }


    public CharArrayBuilder(int capac) {
        Support.requireNonNegative(capac, "capacity");
        chars = new char[capac];
    }

    @Override
    public int hashCode() {
        int code = 0;
        char[] a = chars;
        // Multiplies by 397 and then XORs each used char. The spare capacity is left out, so equal
        // content gives equal hashes.
        for(var i = 0; i < length; i++) code = code * 397 ^ a[i];
        return code;

    }

    @Override
    public boolean equals(Object obj) {
        if( Lang.referenceEquals(null, obj)) return false;
        if( Lang.referenceEquals(this, obj)) return true;
        // Requires the exact class, so a subclass instance never equals a CharArrayBuilder.
        if( obj.getClass() != CharArrayBuilder.class) return false;
        var other = (CharArrayBuilder) obj;
        if( Lang.referenceEquals(null, other)) return false;
        if( Lang.referenceEquals(this, other)) return true;
        if(length != other.length) return false;
        for(var c = 0; c <  length; c++)
            if(charAt(c) != other.charAt(c)) return false;
        return true;
    }

    @Override
    public String toString() {
        var b = new StringBuilder();
        for(var i = 0; i < length; i++) {
            // Separates chars with single spaces, so the content "abc" prints as "a b c".
            if(i != 0) b.append(" ");
            b.append(chars[i]);
        }
        return b.toString();
    }
}
