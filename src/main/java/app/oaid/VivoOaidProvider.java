/*
 * Reads an identifier held by the IdentifierManager singleton. When the identifier is not yet
 * known, it requests it and registers a single content observer so later changes reach the
 * manager's handler. The class also implements a byte padding scheme whose pad and unpad are tied
 * together by the low bit of the last data byte. It adds two trigonometric formulas and the same
 * fixed-number slot table as the other suppliers. The geometry callbacks at the end either do
 * nothing or throw NullPointerException.
 */
package app.oaid;

import util.Edge;
import app.util.Point3;
import app.util.PaddingScheme;
import app.util.Polyline;
import app.util.Face;

import android.content.Context;
import android.net.Uri;

import java.security.SecureRandom;
import java.util.Objects;

import identity.IdSupplier;
import indexing.SlotTable;
import indexing.IndexTables;
import numeric.MathUtil;
import vivo.IdObserver;
import vivo.IdentifierManager;
import xml.BinaryOperation;
import xml.TernaryOperation;

public class VivoOaidProvider implements IdSupplier, PaddingScheme, TernaryOperation, BinaryOperation, SlotTable {
    /**
     * Euclidean length of the vector (first, second, third); for example, (1, 2, 2) gives 3.
     */
    @Override
    public double compute(double first, double second, double third) {
        return Math.sqrt(third * third + (second * second + first * first));
    }

    /**
     * Ignores the random source, because padding here is fully determined by the data.
     */
    @Override
    public void seed(SecureRandom random) {

    }

    /**
     * Overwrites bytes from offset to the end with one value and returns how many bytes it wrote;
     * data ending in 0x05 is padded with 0x00. With offset 0 there is no data byte, so the array's
     * own last byte is tested before it is overwritten. An offset equal to the length writes
     * nothing and returns 0.
     */
    @Override
    public int pad(byte[] bytes, int offset) {
        int count = bytes.length - offset;
        boolean lastBitSet;
        if (offset > 0) {
            if ((bytes[offset - 1] & 1) != 0) {
                lastBitSet = true;
            } else {
                lastBitSet = false;
            }
        } else if ((bytes[bytes.length - 1] & 1) != 0) {
            lastBitSet = true;
        } else {
            lastBitSet = false;
        }
        // The padding byte is the complement of the last data bit
        byte code;
        if (lastBitSet) {
            code = 0;
        } else {
            code = -1;
        }
        while (offset < bytes.length) {
            bytes[offset] = code;
            ++offset;
        }
        return count;
    }

    @Override
    public int unpad(byte[] bytes) {
        // Counts the trailing run equal to the last byte, at least 1. {5, 0, 0} gives 2. This is
        // exact only because pad picks a byte whose low bit differs from the last data
        // byte. An empty array throws.
        byte code = bytes[bytes.length - 1];
        int index;
        for (index = bytes.length - 1; index > 0 && bytes[index - 1] == code; --index) {
        }
        return bytes.length - index;
    }

    public VivoOaidProvider(int mode) {
    }

    @Override
    public int primarySlot() {
        return IndexTables.computePrimary(this);
    }

    @Override
    public int slotSeven() {
        return 7;
    }

    @Override
    public int secondarySlot() {
        return IndexTables.computeSecondary(this);
    }

    @Override
    public int slotFourteen() {
        return 14;
    }

    @Override
    public int slotEleven() {
        return 11;
    }

    @Override
    public int slotForty() {
        return 40;
    }

    @Override
    public int slotThirtyFive() {
        return 35;
    }

    @Override
    public int slotFifteen() {
        return 15;
    }

    @Override
    public int slotSeventeen() {
        return 17;
    }

    @Override
    public int slotFortyOne() {
        return 41;
    }

    @Override
    public int slotEight() {
        return 8;
    }

    @Override
    public int slotTen() {
        return 10;
    }

    @Override
    public int slotSix() {
        return 6;
    }

    @Override
    public int slotOne() {
        return 1;
    }

    @Override
    public int slotSixteen() {
        return 16;
    }

    @Override
    public int slotFive() {
        return 5;
    }

    @Override
    public int slotThirtySix() {
        return 36;
    }

    @Override
    public int slotThree() {
        return 3;
    }

    @Override
    public int slotNine() {
        return 9;
    }

    @Override
    public int slotTwentyEight() {
        return 28;
    }

    @Override
    public int slotTwelve() {
        return 12;
    }

    @Override
    public int slotThirty() {
        return 30;
    }

    @Override
    public int slotFour() {
        return 4;
    }

    @Override
    public int slotThirtyTwo() {
        return 32;
    }

    @Override
    public int slotTwentyFive() {
        return 25;
    }

    @Override
    public int slotThirtySeven() {
        return 37;
    }

    @Override
    public int slotThirtyOne() {
        return 31;
    }

    @Override
    public int slotTwenty() {
        return 20;
    }

    @Override
    public int slotThirtyFour() {
        return 34;
    }

    @Override
    public int slotThirteen() {
        return 13;
    }

    @Override
    public int slotNineteen() {
        return 19;
    }

    @Override
    public int slotThirtyThree() {
        return 33;
    }

    @Override
    public int slotThirtyEight() {
        return 38;
    }

    @Override
    public int slotTwentyThree() {
        return 23;
    }

    @Override
    public int slotTwentySeven() {
        return 27;
    }

    @Override
    public int slotTwentyOne() {
        return 21;
    }

    @Override
    public int slotTwentyFour() {
        return 24;
    }

    @Override
    public int slotTwentyTwo() {
        return 22;
    }

    @Override
    public int slotZero() {
        return 0;
    }

    @Override
    public int slotEighteen() {
        return 18;
    }

    @Override
    public int slotTwentySix() {
        return 26;
    }

    @Override
    public int slotTwentyNine() {
        return 29;
    }

    @Override
    public int slotTwo() {
        return 2;
    }

    @Override
    public int slotThirtyNine() {
        return 39;
    }

    /**
     * d times the tangent of d1 converted by MathUtil.toRadians; for example, (10, 45) gives about
     * 10.
     */
    @Override
    public double combine(double d, double d1) {
        return d * Math.tan(MathUtil.toRadians(d1));
    }

    /**
     * Returns null when the manager reports it is unavailable, and otherwise the stored oaid. If
     * that is still null, requestId(0, null) runs and the static field is read again, which may
     * still give null.
     */
    @Override
    public String getId(Context context) {
        String oaid = null;
        IdentifierManager manager = IdentifierManager.obtain(context);
        Objects.requireNonNull(manager);
        if (!IdentifierManager.available) {
            return null;
        } else {
            manager = IdentifierManager.obtain(context);
            Objects.requireNonNull(manager);
            if (IdentifierManager.available) {
                oaid = IdentifierManager.oaid;
                if (oaid == null) {
                    manager.requestId(0, null);
                    // Watch the provider so later changes of the id are picked up
                    if (IdentifierManager.oaidObserver == null) {
                        Context appContext = IdentifierManager.context;
                        // The null check means the observer is created and registered only once,
                        // however often getId is called.
                        IdentifierManager.oaidObserver = new IdObserver(IdentifierManager.handler, 0, null);
                        // Passing true also delivers changes for URIs below this path to the
                        // observer.
                        appContext.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, IdentifierManager.oaidObserver);
                    }
                    oaid = IdentifierManager.oaid;
                }
            }
            return oaid;
        }
    }

    /**
     * apply, onRemove, onChange and onClear throw NullPointerException on any call, while reset,
     * onSetup and onUpdate do nothing.
     */
    public void apply(Point3 p3) {
        throw null;
    }

    public void reset() {
    }

    public void onSetup(final Face foam) {
    }

    public void onUpdate(final Polyline pl) {
    }

    public void onRemove(final Face foam) {
        throw null;
    }

    public void onChange(final Edge where) {
        throw null;
    }

    public void onClear(final Polyline pl) {
        throw null;
    }
}
