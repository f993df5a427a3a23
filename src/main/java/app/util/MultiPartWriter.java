/*
 * Serializes a table made of subparts. It writes a 4-byte header with a zero version and the part
 * count, then one 8-byte record per part with its platform id, encoding id and byte offset, then
 * each part's bytes in order. Subclasses supply the parts through getParts, which writeParts and
 * isSymbolic both call. serialize runs writeParts into an in-memory buffer.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiPartWriter extends TableBase {
    public IndexedMap<Integer> ids;
    public int count;

    public MultiPartWriter(IndexedMap<Integer> ids, int count) {
        super(0);
        this.ids = ids;
        this.count = count;
    }

    public abstract Subtable[] getParts();

    @Override
    public final void writeParts(final DataWriter outStream) {
        final Subtable[] parts = getParts();
        List<byte[]> partBytes = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            // serialize each part up front so the header offsets are known
            ByteSink buffer = new ByteSink(0);
            byte[] bytes;
            try {
                parts[i].writeTo(new DataWriter(buffer, 0));
                bytes = buffer.toByteArray();
            } finally {
                // The buffer is closed even when a part fails to write.
                buffer.close();
            }
            partBytes.add(bytes);
        }
        outStream.writeShort(0);
        outStream.writeShort(parts.length);

        // Offsets count from the table start: two parts of 10 and 30 bytes get records of 20 and
        // 30.
        int startingOffset = 4 + parts.length * 8;
        for (int i = 0; i < parts.length; ++i) {
            Subtable part = parts[i];
            outStream.writeShort(part.platformId);
            outStream.writeShort(part.encodingId);
            outStream.writeInt(startingOffset);

            startingOffset += partBytes.get(i).length;
        }

        for (byte[] partByte : partBytes) {
            outStream.write(partByte);
        }
    }

    /**
     * First entry whose kind and subtype both match, or null.
     */
    public static <T extends SubtableKey> T findMatch(final T[] list, final int kind, final int subType) {
        for (final T entry : list) {
            if (entry.kind == kind && entry.subType == subType)
                return entry;
        }
        return null;
    }

    public static <T extends SubtableKey> T findMatchWithType(final T[] list, final int type, final int subType) {
        for (final T entry : list) {
            // Like findMatch, but fixed to kind 3 and also matching type.
            if (entry.kind == 3 && entry.type == type && entry.subType == subType)
                return entry;
        }

        return null;
    }

    public abstract boolean isValid();

    // A Windows symbol (3, 0) part makes the cmap a symbol font's.
    public final boolean isSymbolic() {
        for (Subtable part : getParts()) {
            if (part.platformId == 3 && part.encodingId == 0)
                return true;
        }
        return false;
    }

    public final byte[] serialize() {
        ByteSink buffer = new ByteSink(0);
        try {
            writeParts(new DataWriter(buffer, 0));
            return buffer.toByteArray();
        } finally {
            buffer.close();
        }
    }
}
