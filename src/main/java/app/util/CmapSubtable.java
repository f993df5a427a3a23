/*
 * Reads and writes cmap subtables in format 4, which map 16-bit character codes to glyph indices.
 * parseFormat4 seeks to the entry's offset and reads the header and segment arrays. It expands
 * every code of every segment into a map and hands that map to the constructor, which keeps only
 * the entries before the first supplementary code point. writeTo emits one single-code segment per
 * map entry. It adds a closing 0xFFFF segment when the map lacks that key, leaves every
 * idRangeOffset at zero and writes an empty glyph array, so each glyph is reached through idDelta
 * alone.
 */
package app.util;

public final class CmapSubtable extends CmapSubtableBase {

    // copies the entries up to the first special code
    private static IndexedMap<Integer> filter(IndexedMap<Integer> table) {
        final IndexedMap<Integer> newTable = new IndexedMap<Integer>();
        for (int i = 0; i < table.size; ++i) {
            int key = table.keyAt(i);
            // The first key of 0x10000 or above stops the copy, so later entries are dropped
            // whatever their keys; an empty table yields an empty table.
            if (Character.isSupplementaryCodePoint(key)) {
                break;
            }
            newTable.append(key, table.valueAt(i));
        }
        return newTable;
    }

	public CmapSubtable(int platformID, int platformEncodingID, IndexedMap<Integer> glyphMap, int language) {
		super(platformID, platformEncodingID, language, filter(glyphMap));
	}
	
	/**
	 * Reads a format 4 cmap subtable.
	 */
	public static CmapSubtable parseFormat4(DataReader reader, CmapEntry headEntry) {
		IndexedMap<Integer> glyphIndexMap;

		glyphIndexMap = new IndexedMap<Integer>();

		// headEntry.offset is an absolute position in the source, so reading restarts there
		// regardless of where the reader was.
		reader.reader.source.skipTo(headEntry.offset);

		int offset = (int) (headEntry.offset);

		reader.readShortLE(); // format
		// Each 16-bit field is masked with 0xFFFF, so values of 0x8000 and up come out as positive
		// ints.
		int length = reader.readShortLE() & 0xFFFF;

		int language = reader.readShortLE() & 0xFFFF;
		int segCountX2 = reader.readShortLE() & 0xFFFF;

		reader.readShortLE(); // searchRange
		reader.readShortLE(); // entrySelector
		reader.readShortLE(); // rangeShift

		// The header stores twice the segment count, so it is halved before sizing the four
		// segment arrays.
		int segCount = segCountX2 / 2;

		int[] endCode = readUShortArray(reader, segCount);
		reader.readShortLE(); // reservedPad
		int[] startCode = readUShortArray(reader,segCount);
		int[] idDelta = new int[segCount];
		for (int i = 0; i < segCount; i++) {
			idDelta[i] = reader.readShort(); // needs to be signed
		}
		int[] idRangeOffset = readUShortArray(reader,segCount);

		// The glyph array runs from the reader's position after idRangeOffset up to the subtable
		// end. For example, offset 100, length 64 and position 148 give (164 - 148) / 2 = 8
		// entries.
		int startGlyphIdArray = offset + length;

		int arraySize = Math.max(0, (startGlyphIdArray - (int) reader.reader.source.getPosition()) / 2);

		// Two extra entries are read whenever the source holds at least 4 bytes past the subtable
		// end.
		if (startGlyphIdArray + 4 <= reader.reader.source.length()) {
			arraySize += 2;
		}

		int[] glyphIdArray = readUShortArray(reader,arraySize);

		for (int i = 0; i < segCount; i++) {
			for (int charCode = startCode[i]; charCode <= endCode[i]; charCode++) {

				int glyphIndex = 0;

				// Code 0xFFFF is never looked up and always maps to glyph 0.
				if (charCode != 0xFFFF) {
					if (idRangeOffset[i] == 0) {
						// The delta is added modulo 65536, e.g. code 0x41 with delta -29 gives
						// glyph 36.
						glyphIndex = (charCode + idDelta[i]) & 0xFFFF;
						if (glyphIndex == 0xFFFF) {
							glyphIndex = 0;
						}
					} else if (idRangeOffset[i] != 0xFFFF) {

						int index = charCode - startCode[i];
						// idRangeOffset counts bytes from this segment's slot in the idRangeOffset
						// array, and the glyph array starts right after that array. Halving it and
						// subtracting segCount - i turns it into a glyph array index. For example,
						// segCount 4, i = 1, offset 6 and code - start = 2 give 2 + 3 - 4 + 1 = 2.
						index += (idRangeOffset[i] / 2) - segCount + i;

						// An index outside the array leaves the glyph at 0 instead of throwing.
						if (index >= 0 && index < glyphIdArray.length) {
							glyphIndex = glyphIdArray[index];
							if (glyphIndex != 0) {
								glyphIndex += idDelta[i];
								glyphIndex &= 0xFFFF;
							}
						}
					}
				}

				glyphIndexMap.put(charCode, glyphIndex);
			}
		}
		return new CmapSubtable(headEntry.platformId, headEntry.encodingId, glyphIndexMap, language);
	}

	@Override
	public final void writeTo(DataWriter output) {
		output.getCurrentTable().mark();
		output.writeShort(4);	// format
		// One segment per entry, plus one for the 0xFFFF terminator that format 4 requires when
		// the map does not already hold it.
		int mapping = this.glyphMap.containsKey(0xFFFF)? this.glyphMap.size : this.glyphMap.size + 1;
		int segCountX2 = mapping*2;
		// For 5 segments, floor(log2 5) = 2 gives searchRange 8, entrySelector log2(4) = 2 and
		// rangeShift 10 - 8 = 2.
		int searchRange = 2 << ((int) Math.floor(Math.log(mapping) / Math.log(2))); // twice the largest 2^n <= segCount
		int entrySelector = (int) (Math.log(searchRange / 2.0) / Math.log(2.0)); // ld(searchRange / 2)
		int rangeShift = segCountX2 - searchRange;

		int[] endCode = new int[mapping];
		int[] startCode = new int[mapping];
		int[] idDelta = new int[mapping];
		int[] idRangeOffset = new int[mapping];
		int[] glyphIdArray = new int[]{};

		for (int i = 0; i < this.glyphMap.size; ++i) {
			int gid = this.glyphMap.keyAt(i);
			int gt = this.glyphMap.valueAt(i);
			endCode[i] = gid;
			startCode[i] = gid;
			// Storing glyph minus code lets the reader's (code + delta) & 0xFFFF reproduce the
			// glyph, since idRangeOffset stays zero.
			idDelta[i] = gt - gid;
		}

		if (mapping != this.glyphMap.size) {
			endCode[mapping - 1] = 0xFFFF;
			startCode[mapping - 1] = 0xFFFF;
			// 0xFFFF plus -0xFFFF is 0, so the terminator maps to glyph 0.
			idDelta[mapping - 1] = -0xFFFF;
		}

		// 16 bytes cover the seven header shorts and the reserved pad. Each of the four segment
		// arrays adds segCountX2 bytes, and the empty glyph array adds none.
		output.writeShort(segCountX2*4 + 16); // length
		output.writeShort(language);
		output.writeShort(segCountX2);
		output.writeShort(searchRange);
		output.writeShort(entrySelector);
		output.writeShort(rangeShift);
		writeIntArray(endCode, output);
		output.writeShort(0);				// reserved pad
		writeIntArray(startCode, output);
		writeIntArray(idDelta, output);
		writeIntArray(idRangeOffset, output);
		writeIntArray(glyphIdArray, output);
		output.getCurrentTable().mark();
	}

	public static int[] readUShortArray(DataReader input, int size) {
		int[] output = new int[size];
		for (int i = 0; i < size; i++) {
			// Values are read little-endian and widened unsigned, so they lie in 0..65535.
			output[i] = input.readShortLE() & 0xFFFF;
		}
		return output;
	}

	public static void writeIntArray(int[] array, DataWriter output) {
		for (int i : array) {
			// Each int is narrowed by writeShort, so the negative idDelta values go out in 16-bit
			// form.
			output.writeShort(i);
		}
	}

}
