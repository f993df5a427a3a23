/*
 * Holds a parsed CFF font that can widen a glyph set and re-serialize its tables. The constructor
 * reads the private dict and, if it has a subrs offset, subrIndex. closure runs each requested
 * glyph's charstring through CharStringInterpreter, decoding bytes inline, and adds the glyphs
 * that hasSeac points to. write recomputes the offsets stored in the top and private dicts, then
 * emits the tables in the layout those offsets assume.
 */
package app.util;

public final class CffGlyphClosure extends FontTable {

    public EncodingTable glyphData;
    public Variant privateDict;
    public XpsBuffer subrIndex;

    @Override
    public final IndexedMap<Integer> closure(IndexedMap<Integer> indexedMap) {
        // only charstrings of type 2 are interpreted
        if (this.topDict.getAttribute(1206, 0, 2) != 2) {
            return indexedMap;
        }
        // The loop walks indexedMap while additions go to result, so glyphs added here are not
        // interpreted in this call.
        IndexedMap<Integer> result = new IndexedMap<>(indexedMap);
        for (int i = 0; i < indexedMap.size; i++) {
            int glyph = indexedMap.keyAt(i);
            byte[] program = this.charStringIndex.getEntry(glyph);
            CharStringInterpreter interpreter = new CharStringInterpreter(program, this.subrIndex, this.globalSubrs);
            while (!interpreter.finished) {
                CharStringCommand command;
                if (!interpreter.current().hasMore()) {
                    // With the call stack deeper than one frame the synthesized FlowCommand gets
                    // 0, at the outermost level 2.
                    command = interpreter.callStack.size() > 1 ? new FlowCommand(0) : new FlowCommand(2);
                } else {
                    ByteReader reader = interpreter.current();
                    byte b = reader.readByte();
                    int code = b & 255;
                    // decode an operator (two bytes for escape 12) or a number operand
                    if (b == (byte) 12) {
                        command = OperatorCommand.forCode((reader.readByte() & 255) + 1200);
                    } else if (code <= 27 || (code >= 29 && code <= 31)) {
                        command = OperatorCommand.forCode(code);
                    } else if (b == (byte) 28) {
                        // Two bytes as a signed 16-bit value: FF FE gives -2.
                        command = new NumberCommand((short) (((reader.readByte() & 255) << 8) | (reader.readByte() & 255)));
                    } else if (code >= 32 && code <= 246) {
                        // Examples: 32 gives -107, 139 gives 0, and 246 gives 107.
                        command = new NumberCommand(code - 139);
                    } else if (code >= 247 && code <= 250) {
                        // Examples: 247 then 0 gives 108, and 250 then 255 gives 1131.
                        command = new NumberCommand((((code - 247) * 256) + (reader.readByte() & 255)) + 108);
                    } else if (code < 251 || code > 254) {
                        // Only 255 reaches here, because 251 to 254 fail the test; four bytes are
                        // read big-endian as an int.
                        command = new NumberCommand(((((((reader.readByte() & 255) << 24) | ((reader.readByte() & 255) << 16)) | ((reader.readByte() & 255) << 8)) | (reader.readByte() & 255))));
                    } else {
                        // Examples: 251 then 0 gives -108, and 254 then 255 gives -1131.
                        command = new NumberCommand((((-((code - 251) * 256)) - (reader.readByte() & 255)) - 108));
                    }
                    // A read past the end leaves command null, so the error check below has to
                    // stop the loop before execute.
                    if (interpreter.current().overrun) {
                        interpreter.markError();
                        command = null;
                    }
                }
                if (interpreter.error) {
                    break;
                }
                command.execute(interpreter);

            }
            // base and accent stay 0 after an error or when Lookup.find returns Integer.MIN_VALUE,
            // and addGlyphPair skips 0.
            int base = 0;
            int accent = 0;
            if (!interpreter.error) {
                if (interpreter.hasSeac) {
                    base = Lookup.find(StandardEncoding.INSTANCE.table, interpreter.seacBase);
                    if (base == Integer.MIN_VALUE) {
                        base = 0;
                    }
                    accent = Lookup.find(StandardEncoding.INSTANCE.table, interpreter.seacAccent);
                    if (accent == Integer.MIN_VALUE) {
                        accent = 0;
                    }
                }
            }
            if (interpreter.hasSeac) {
                addGlyphPair(base, result);
                addGlyphPair(accent, result);
            }
        }
        return result;
    }

    @Override
    public final void write(ByteSink os) {
        this.topDict.setPrimary(16, 0);
        if (this.charset == null) {
            this.topDict.removeEntry(15);
        }
        // Entry 18 is removed from the private dict when no subrIndex exists; otherwise entry 19 is set
        // below.
        if (this.subrIndex == null) {
            this.privateDict.removeEntry(18);
        }
        // offsets of the tables that follow the header, name, top dict, string and global subr data
        int length = XpsBuffer.sizeOf(1, this.topDict.toBytes().length) + this.header.bytes.length;
        int nameEnd = length + this.nameIndex.size();
        int stringsEnd = nameEnd + this.stringIndex.size();
        int offset = stringsEnd + this.globalSubrs.size();
        this.topDict.setPrimary(16, this.glyphData.resolveOffset(offset));
        offset += this.glyphData.getSize();
        if (this.charset != null) {
            this.topDict.setPrimary(15, offset);
            offset += ((byte[]) this.charset.bytes).length;
        }
        // Entry 17 gets the position of charStringIndex, right after glyphData and the optional
        // charset bytes.
        this.topDict.setPrimary(17, offset);
        // Entry 18 receives the end of charStringIndex, where the private dict is written, and the
        // private dict's encoded length.
        this.topDict.setValue(18, this.topDict.getCharStringsOffset() + this.charStringIndex.size(), 1, 2);
        this.topDict.setValue(18, this.privateDict.toBytes().length, 0, 2);
        if (this.subrIndex != null) {
            // Subrs sit right after the private dict and are addressed from its start, as the
            // constructor reads them.
            this.privateDict.setPrimary(19, this.topDict.getPrivateSize());
        }
        Variant out = new Variant(new DataWriter(os, 0));
        out.writeBytes(this.header.bytes);
        this.nameIndex.writeTo(out);
        writeTopDict(out);
        this.stringIndex.writeTo(out);
        this.globalSubrs.writeTo(out);
        this.glyphData.writeTo(out);
        if (this.charset != null) {
            out.writeBytes((byte[]) this.charset.bytes);
        }
        this.charStringIndex.writeTo(out);
        DictCodec.write(os, this.privateDict);
        if (this.subrIndex != null) {
            this.subrIndex.writeTo(out);
        }
    }

    /**
     * Adds every charset key whose value equals code, mapped to itself. If code 65 is stored under
     * key 34, then 34 maps to 34.
     */
    public final void addGlyphPair(int code, IndexedMap<Integer> indexedMap) {
        if (code != 0) {
            for (int index = 0; index < ((IndexedMap) charset.map).size; index++) {
                if (((Integer) ((IndexedMap) charset.map).valueAt(index)).intValue() == code) {
                    indexedMap.put(((IndexedMap) charset.map).keyAt(index), ((IndexedMap) charset.map).keyAt(index));
                }
            }
        }
    }

    public CffGlyphClosure(FontReader reader, cff.CffHeader header, XpsBuffer nameIndex, Variant topDict, XpsBuffer stringIndex, XpsBuffer globalSubrs, XpsBuffer charStringIndex, DataBuffer charset, EncodingTable glyphData) {
        super(header, nameIndex, topDict, stringIndex, globalSubrs, charStringIndex, charset);
        this.glyphData = glyphData;
        // The private dict is read from this offset. A subrs offset found in it is relative to
        // the same start.
        if (topDict.getPrivateOffset() == 0) {
            throw new IllegalStateException("Invalid CFF data.");
        }
        // With a private offset of 1000 and a subrs offset of 50, subrIndex is read at 1050.
        reader.seek(topDict.getPrivateOffset());
        this.privateDict = DictCodec.parse(reader.readBytes(topDict.getPrivateSize()));
        if (this.privateDict.getSubrsOffset() != 0) {
            reader.seek(topDict.getPrivateOffset() + this.privateDict.getSubrsOffset());
            this.subrIndex = XpsBuffer.readIndex(reader);
        }
    }

    @Override
    public final boolean isCidKeyed() {
        return false;
    }

}
