package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Checks that MultiPartWriter writes a big-endian part count, then one directory record per part
 * (16-bit platform, 16-bit encoding, 32-bit offset), then the part bodies in order. It also checks
 * the static lookups over SubtableKey arrays.
 */
public class MultiPartWriterTest {
	static Subtable part(int platform, int encoding, byte... data) {
		Subtable s = new Subtable() {
			@Override
			public void writeTo(DataWriter writer) {
				writer.write(data);
			}
		};
		s.platformId = platform;
		s.encodingId = encoding;
		return s;
	}

	static SubtableKey key(int kind, int type, int subType) {
		SubtableKey k = new SubtableKey();
		k.kind = kind;
		k.type = type;
		k.subType = subType;
		return k;
	}

	@Test
	public void writesHeaderDirectoryAndParts() {
		MultiPartWriter writer = new MultiPartWriter(new IndexedMap<>(), 0) {
			@Override
			public Subtable[] getParts() {
				return new Subtable[] {part(0, 3, (byte) 0xAA), part(3, 1, (byte) 0xBB, (byte) 0xCC)};
			}

			@Override
			public boolean isValid() {
				return true;
			}
		};
		ByteSink out = new ByteSink(0);
		writer.writeParts(new DataWriter(out, 0));
		// The header of 4 bytes plus two 8-byte records puts the first body at offset 20; that
		// body is one byte long, so the second starts at 21.
		assertArrayEquals(new byte[] {0, 0, 0, 2,
				0, 0, 0, 3, 0, 0, 0, 20,
				0, 3, 0, 1, 0, 0, 0, 21,
				(byte) 0xAA, (byte) 0xBB, (byte) 0xCC}, out.toByteArray());
	}

	@Test
	public void findsDirectoryEntries() {
		SubtableKey a = key(0, 4, 4), b = key(3, 0, 4), c = key(3, 1, 4);
		SubtableKey[] list = {a, b, c};
		// b is returned ahead of c, which also has kind 3 and subType 4, so the first match in
		// array order wins.
		assertSame(b, MultiPartWriter.findMatch(list, 3, 4));
		assertSame(c, MultiPartWriter.findMatchWithType(list, 1, 4));
		assertNull(MultiPartWriter.findMatchWithType(list, 4, 4));
		assertNull(MultiPartWriter.findMatch(list, 1, 4));
	}
}
