/*
 * Holds two ints as a property value that is never empty, equal only to another IntPair with the
 * same two fields. hashCode multiplies first by 397 and XORs in second, so (1, 2) hashes to 399.
 * duplicate clones this pair, and fromTemplate clones the IntPair stored under 1650 in
 * DefaultValues, so callers can change the result without touching the stored default.
 */
package chart.xml;

import java.util.Objects;

public final class IntPair extends PropertyValue implements CopyableValue, Cloneable {
    public int first;
    public int second;

    @Override
    public final boolean isEmpty() {
        return false;
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean fs = false;
        if (o != null) {
            final Class<?> class3 = o.getClass();
            if (IntPair.class == class3) {
                final IntPair of = (IntPair)o;
                if (this.first == of.first && this.second == of.second) {
                    fs = true;
                }
            }
        }
        return fs;
    }

    @Override
    public final int hashCode() {
        return this.first * 397 ^ this.second;
    }

    @Override
    public final CopyableValue duplicate() {
        final Object clone;
        try {
            clone = this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        return (IntPair)clone;
    }

    public static IntPair fromTemplate() {
        final IntPair template = (IntPair)DefaultValues.get(1650);
        // A missing default stops here with a NullPointerException.
        Objects.requireNonNull(template);
        final Object clone;
        try {
            clone = template.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        return (IntPair)clone;
    }
}
