/*
 * Stores points as packed longs in an entry buffer, addressed as idx * stride + slot. A float x's
 * bits sit in the low 32 bits and y is read through PointMath. The constructor fixes mode. In mode
 * 0 the fourth accessors alias slot 2, and in mode 1 they use slot 3. arcLength reads each entry's
 * first three slots as start, control and end of a quadratic curve and sums their lengths.
 */
package app.util;

import chart.xml.PointFlags;
import geometry.PointMath;

/**
 * Buffer of packed point values, grouped per entry.
 */
public final class PointBuffer extends EntryBuffer {

    public PointBuffer(int elemCount){
        super(elemCount, (byte) 0);
        // Mode 1 makes getFourth and setFourth use a separate slot 3.
        this.mode = 1;
    }

    public PointBuffer() {
        super(3);
        // Mode 0 builds three-value entries, so the fourth accessors fall back to slot 2.
        this.mode = 0;
    }
    
    public final long getFirst(int idx) {
        switch (mode) {
            case 0:
                // Both modes read slot 0.
                return getItem(idx, 0);
            default:
                return getItem(idx, 0);
        }
    }

    public long getSecond(int idx) {
        return getItem(idx, 1);
    }

    public long getThird(int idx) {
        return getItem(idx, 2);
    }

    public final long getFourth(int idx) {
        switch (mode) {
            case 0:
                return getItem(idx, 2);
            default:
                return getItem(idx, 3);
        }
    }

    public void setThird(int idx, long value) {
        ((LongList) this.storage).set(idx * this.stride + 2, value);
    }

    public final void setFirst(int idx, long value) {
        switch (mode) {
            case 0:
                ((LongList) this.storage).set(idx * this.stride + 0, value);
                return;
            default:
                ((LongList) this.storage).set(idx * this.stride + 0, value);
        }
    }

    public void setSecond(int idx, long value) {
        ((LongList) this.storage).set(idx * this.stride + 1, value);
    }

    public final void setFourth(int idx, long value) {
        switch (mode) {
            case 0:
                ((LongList) this.storage).set(idx * this.stride + 2, value);
                return;
            default:
                ((LongList) this.storage).set(idx * this.stride + 3, value);
        }
    }

    public void setTriple(int idx, long first, long second, long third) {
        // An index equal to the current count appends a new entry; any other index overwrites
        // slots 0..2 of an existing entry.
        if (idx == getCount()) {
            append(first);
            append(second);
            append(third);
            return;
        }
        ((LongList) this.storage).set(idx * this.stride + 0, first);
        ((LongList) this.storage).set(idx * this.stride + 1, second);
        ((LongList) this.storage).set(idx * this.stride + 2, third);
    }

    public void append(float x, float y) {
        // The two floats are packed into one long before appending.
        append(PointMath.pack(x, y));
    }

    public void appendQuad(long first, long second, long third, long fourth) {
        append(first);
        append(second);
        append(third);
        append(fourth);
    }

    // appends the first three values of entry i of the given buffer
    public void copyFrom(PointBuffer p, int i) {
        // Only slots 0..2 are copied, so a fourth value in p is not carried over.
        long first = p.getItem(i, 0);
        long second = p.getItem(i, 1);
        long third = p.getItem(i, 2);
        append(first);
        append(second);
        append(third);
    }

    public float arcLength() {
        float total = 0.0f;
        for (int i = 0; i < getCount(); ++i) {
            final long start = this.getItem(i, 0);
            final long control = this.getItem(i, 1);
            final long end = this.getItem(i, 2);

            final int startX = (int) start;
            // Taking the low 32 bits as float bits recovers x.
            final float x0 = Float.intBitsToFloat(startX);
            final int controlX = (int) control;
            // With ax = x2 - 2·cx + x0 as the t² coefficient, ax and ay are both zero only when
            // the control point is the midpoint of start and end, which makes the segment
            // straight.
            final float partX = x0 - Float.intBitsToFloat(controlX) * 2.0f;
            final int endX = (int) end;
            // second order coefficients of the quadratic curve
            final float ax = Float.intBitsToFloat(endX) + partX;
            final float partY = PointMath.subtractScaledY(control, 2.0f, PointMath.getY(start));
            final float ay = PointMath.getY(end) + partY;

            double length;
            if (ax == 0.0f && ay == 0.0f) {
                // we have a straight line. to get the length of that, simpler is better.
                final float lenx = Float.intBitsToFloat(endX) - Float.intBitsToFloat(startX);
                final float leny = PointMath.getY(end) - PointMath.getY(start);
                // For example, start (0,0) and end (3,4) give length 5.
                length = Math.sqrt(leny * leny + lenx * lenx);
            } else {
                // closed-form arc length of the quadratic segment
                final float bx = Float.intBitsToFloat(controlX) * 2.0f - Float.intBitsToFloat(startX) * 2.0f;
                final float by = PointMath.subtractScaledY(start, 2.0f, PointMath.getY(control) * 2.0f);
                final float A = androidx.core.content.res.b.a(ay, ay, ax * ax, 4.0f);
                final float B = androidx.core.content.res.b.a(ay, by, ax * bx, 4.0f);
                // C is the squared length of b = 2(control - start), the curve's derivative at t =
                // 0.
                final float C = by * by + bx * bx;
                final double sumRoot = Math.sqrt(A + B + C) * 2.0;
                final double rootA = Math.sqrt(A);
                final double a32 = 2.0f * A * rootA;
                final double rootC = Math.sqrt(C) * 2.0;
                final double bValue = B;
                final double bOverRootA = bValue / rootA;
                final double term = androidx.constraintlayout.core.motion.utils.a.a(sumRoot, rootC, bValue * rootA, a32 * sumRoot);
                length = (Math.log((rootA * 2.0 + bOverRootA + sumRoot) / (bOverRootA + rootC)) * (C * 4.0f * A - B * B) + term) / (a32 * 4.0);
            }
            // The segment length is narrowed to float before summing, so the total accumulates in
            // float precision.
            total += (float) length;
        }
        return total;
    }

    public long getControl(int idx) {
        return getItem(idx, 1);
    }

    // Path-reading role: the points of a parsed VML path (long[]) and which coordinates of each are formula references.
    public Object points;
    /**
     * flagsAt indexes this array directly, so it must be assigned and the index in range.
     */
    public PointFlags[] flags;

    public PointFlags flagsAt(int index) {
        return flags[index];
    }

    /**
     * mode is fixed by the chosen constructor and selects the slot behind the fourth accessors.
     */
    public final int mode;
}
