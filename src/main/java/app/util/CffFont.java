/*
 * Holds a CID-keyed CFF font and writes it back with recomputed offsets. The constructor follows
 * offsets from the top dict and copies the FDSelect bytes unchanged. It then parses each entry of
 * the font dict index, along with the private dict it points to and that dict's optional local
 * subroutine index. write first removes or rewrites offset entries in the top, font and private
 * dicts, computing where each section will land. Only then does it emit the sections, in that same
 * order.
 */
package app.util;

import java.util.ArrayList;

public final class CffFont extends FontTable
{
	public XpsBuffer[] localSubrIndexes;
	public Variant[] privateDicts;
	public Variant fdSelectTable;
	public Variant[] fontDicts;

	public CffFont(FontReader reader, cff.CffHeader language, XpsBuffer set, Variant variant, XpsBuffer strings, XpsBuffer globalSubrs, XpsBuffer charStringIndex, DataBuffer charsetData)
	{
		super(language, set, variant, strings, globalSubrs, charStringIndex, charsetData);

		// Both offsets must be non-zero, otherwise construction fails before anything is read.
		if (variant.getFdSelectOffset() == 0 || variant.getFdArrayOffset() == 0)
			throw new IllegalStateException("Invalid CFF data.");

		reader.seek(variant.getFdSelectOffset());

		int charStringCount = charStringIndex.count;
		int fdSelectLength = 0;

		Variant p = new Variant(6, null);

		// Peek the FDSelect format to find its length, then read it from its start.
		long offset = reader.getStream().getPosition();
		switch (reader.readUnsignedByte())
		{
			case 0:
				// Format 0 holds one byte per glyph after the format byte, so 100 charstrings give
				// 101 bytes.
				fdSelectLength = charStringCount + 1;
				break;
			case 3:
				// Format 3 is the format byte, a two-byte range count, three bytes per range and a
				// two-byte trailer, so 2 ranges give 2 * 3 + 3 + 2 = 11 bytes. The & 0xFFFF reads
				// the count as unsigned.
				fdSelectLength = (reader.readShort() & 0xFFFF) * 3 + 3 + 2;
				break;
			default:
				throw new IllegalStateException("Unknown CFF FDSelect format.");
		}
		// Rewinding to the format byte makes the stored payload start with it, so write can emit
		// FDSelect byte for byte.
		reader.getStream().seek(offset);

		p.payload = reader.readBytes(fdSelectLength);
		fdSelectTable = p;

		reader.seek(variant.getFdArrayOffset());

		XpsBuffer fdArrayIndex = XpsBuffer.readIndex(reader);
		int fdArrayCount = fdArrayIndex.count;

		this.fontDicts = new Variant[fdArrayCount];
		this.privateDicts = new Variant[fdArrayCount];
		this.localSubrIndexes = new XpsBuffer[fdArrayCount];

		// fontDicts, privateDicts and localSubrIndexes are parallel arrays: entry i of each
		// belongs to font dict i.
		for (int i = 0; i < fdArrayIndex.count; i++)
		{
			Variant v = DictCodec.parse(fdArrayIndex.getEntry(i));
			this.fontDicts[i] = v;

			if (v.getPrivateOffset() == 0)
				throw new IllegalStateException("Invalid CFF data.");

			reader.seek(v.getPrivateOffset());

			p = DictCodec.parse(reader.readBytes(v.getPrivateSize()));
			this.privateDicts[i] = p;
			if (p.getSubrsOffset() != 0)
			{
				// The local subroutine offset is relative to the start of its private dict, not to
				// the file.
				reader.seek(v.getPrivateOffset() + p.getSubrsOffset());

				this.localSubrIndexes[i] = XpsBuffer.readIndex(reader);
			}
			else
			{
				// null marks a private dict without local subroutines. write relies on this to
				// drop entry 19 and to skip writing an index.
				this.localSubrIndexes[i] = null;
			}
		}
	}

	/**
	 * Calculates all positions and offsets, then writes the table to the stream.
	 */
	@Override
	public final void write(ByteSink writer)
	{
		topDict.removeEntry(16);
		topDict.removeEntry(18);

		if (charset == null)
		{
			topDict.removeEntry(15);
		}

		for (int i = 0; i < fontDicts.length; i++)
		{
			fontDicts[i].removeEntry(15);
			fontDicts[i].removeEntry(16);

			if (localSubrIndexes[i] == null)
			{
				privateDicts[i].removeEntry(19);
			}
		}

		// Sums the sections written before the charset: the header, the name index, the one-entry
		// top dict index, the string index and the global subroutines.
		int currentFileOffset =
				XpsBuffer.sizeOf(1, topDict.toBytes().length)
				+ header.bytes.length
				+ nameIndex.size()
				+ stringIndex.size()
				+ globalSubrs.size();

		if (charset != null)
		{
			topDict.setPrimary(15, currentFileOffset);

			currentFileOffset += ((byte[]) charset.bytes).length;
		}

		// The following offsets chain in write order: FDSelect comes after the charset, the
		// charstrings after FDSelect, and the font dict index after the charstrings.
		topDict.setPrimary(1237, currentFileOffset);

		topDict.setPrimary(17, topDict.getFdSelectOffset() + ((byte[]) fdSelectTable.payload).length);

		topDict.setPrimary(1236, topDict.getCharStringsOffset() + charStringIndex.size());

		int fontDictsLength = 0;
		for (int i = 0; i < fontDicts.length; i++)
		{
			fontDictsLength += fontDicts[i].toBytes().length;
		}

		// Private dicts start right after the font dict index, each one followed by its local
		// subroutines.
		int privateDictOffset = topDict.getFdArrayOffset() + XpsBuffer.sizeOf(fontDicts.length, fontDictsLength);

		for (int i = 0; i < fontDicts.length; i++)
		{
			// Operand 1 of entry 18 gets the private dict's offset; operand 0, set below, gets its
			// length.
			fontDicts[i].setValue(18, privateDictOffset, 1, 2);

			int privateDictLength = privateDicts[i].toBytes().length;

			fontDicts[i].setValue(18, privateDictLength, 0, 2);

			int localSubrOffset = 0;
			if (localSubrIndexes[i] != null)
			{
				// Entry 19 is set to the private dict's own length, which places the subroutine
				// index directly after the dict.
				privateDicts[i].setPrimary(19, privateDictLength);
				localSubrOffset = localSubrIndexes[i].size();
			}

			// Example: a 40-byte private dict at 1000 with a 200-byte subroutine index puts the
			// next private dict at 1240.
			privateDictOffset += privateDictLength + localSubrOffset;
		}

		// From here the sections are written in the same order the offsets above assumed.
		// Reordering them would leave the stored offsets pointing at the wrong data.
		Variant m = new Variant(new DataWriter(writer, 0));

		m.writeBytes(header.bytes);

		nameIndex.writeTo(m);
		writeTopDict(m);

		stringIndex.writeTo(m);
		globalSubrs.writeTo(m);

		if (charset != null)
			m.writeBytes((byte[]) charset.bytes);

		m.writeBytes((byte[]) fdSelectTable.payload);

		charStringIndex.writeTo(m);

		ArrayList<byte[]> cs = new ArrayList<>();

		for (int i = 0; i < fontDicts.length; i++)
		{
			cs.add(fontDicts[i].toBytes());

			cs.size();
		}
		XpsBuffer xpsBuffer = new XpsBuffer(cs);
		xpsBuffer.writeTo(m);

		for (int i = 0; i < privateDicts.length; i++)
		{
			DictCodec.write(writer, privateDicts[i]);

			if (localSubrIndexes[i] != null)
			{
				localSubrIndexes[i].writeTo(m);
			}
		}
	}

	@Override
	public final IndexedMap<Integer> closure(IndexedMap<Integer> s)
	{
		// Returns the set unchanged, adding no further glyphs.
		return s;
	}

	@Override
	public final boolean isCidKeyed()
	{
		return true;
	}
}
