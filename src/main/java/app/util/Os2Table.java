/*
 * Reads the table in two steps: the 78 bytes every version has, then as many more as the version
 * at offset 0 asks for. All of them are kept in data, so offsets there match the table's own. The
 * named fields are decoded from data at fixed offsets, and fields a version lacks stay 0. The
 * style and page queries come from fsSelection and firstCharIndex, and serialize writes only
 * version and fsSelection back into a copy of data.
 */
package app.util;

import java.nio.ByteBuffer;

// The OS/2 table (78 bytes in version 0, 86 in 1, 96 in 2 to 4, 100 in 5), kept as read for writing back.
public final class Os2Table
{
	public byte[] data;
	public short version;
	public short avgCharWidth;
	public short weightClass;
	public short fsType;
	public short subscriptYOffset;
	public short superscriptYOffset;
	public Panose panose;
	public CodePageRange unicodeRange = new CodePageRange();
	public short fsSelection;
	public int firstCharIndex;
	public short typoAscender;
	public short typoDescender;
	public short typoLineGap;
	public short winAscent;
	public short winDescent;
	public CodePageRange codePageRange = new CodePageRange();
	public short capHeight;

	public Os2Table(DataReader r)
	{
		byte[] head = r.readBytesOf(78);
		version = ByteBuffer.wrap(head).getShort(0);
		// Bytes past the first 78: version 3, for example, gives 18, so data holds 96 bytes.
		int more = version == 0 ? 0 : version == 1 ? 8 : version < 5 ? 18 : 22;
		data = ByteBuffer.allocate(78 + more).put(head).put(r.readBytesOf(more)).array();
		ByteBuffer b = ByteBuffer.wrap(data);
		avgCharWidth = b.getShort(2);
		weightClass = b.getShort(4);
		fsType = b.getShort(8);
		subscriptYOffset = b.getShort(16);
		superscriptYOffset = b.getShort(24);
		panose = new Panose(java.util.Arrays.copyOfRange(data, 32, 42));
		unicodeRange.range1 = b.getInt(42);
		unicodeRange.range2 = b.getInt(46);
		unicodeRange.range3 = b.getInt(50);
		unicodeRange.range4 = b.getInt(54);
		fsSelection = b.getShort(62);
		// Masked to unsigned, so a code such as 0xF020 stays positive for the page tests.
		firstCharIndex = b.getShort(64) & 0xffff;
		typoAscender = b.getShort(68);
		typoDescender = b.getShort(70);
		typoLineGap = b.getShort(72);
		winAscent = b.getShort(74);
		winDescent = b.getShort(76);
		if (version >= 1)
		{
			codePageRange.range1 = b.getInt(78);
			codePageRange.range2 = b.getInt(82);
		}
		if (version >= 2)
			capHeight = b.getShort(88);
	}

	// 1 bold (fsSelection bit 5), 2 italic (bit 0), 4 underscore (bit 1), as the head table's macStyle
	public int getStyleFlags()
	{
		// For example, fsSelection 0x21 has bits 5 and 0 set and gives 1 | 2 = 3.
		return ((fsSelection & 32) != 0 ? 1 : 0) | ((fsSelection & 1) != 0 ? 2 : 0) | ((fsSelection & 2) != 0 ? 4 : 0);
	}

	// Symbol fonts place their characters in a private-use page; the first character tells which.
	public boolean mapsF020Range()
	{
		return (firstCharIndex & 0xff00) == 0xf000;
	}

	public boolean mapsF100Range()
	{
		return (firstCharIndex & 0xff00) == 0xf100;
	}

	public boolean mapsF200Range()
	{
		return (firstCharIndex & 0xff00) == 0xf200;
	}

	public byte[] serialize()
	{
		// The clone leaves data as it was read, and the two puts write into the copy.
		return ByteBuffer.wrap(data.clone()).putShort(0, version).putShort(62, fsSelection).array();
	}
}
