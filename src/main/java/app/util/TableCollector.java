package app.util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

// A font's tables by tag, written as a font file: header, directory sorted by tag with each table's checksum,
// tables 4-byte aligned, and the head table's checkSumAdjustment set.
public final class TableCollector implements OutputSink
{
	public int tableCount;
	public OrderedMap<String, byte[]> tables = new OrderedMap<String, byte[]>();

	@Override
	public void writeData(String tag, byte[] bytes)
	{
		tables.put(tag, bytes);
	}

	@Override
	public void writeFragment(InputSource out)
	{
		writeTo(out);
	}

	@Override
	public void setLevel(int level)
	{
		tableCount = level;
	}

	public void writeTo(InputSource out)
	{
		ArrayList<String> tags = tables.keys();
		Collections.sort(tags);
		int n = tags.size();
		int selector = 31 - Integer.numberOfLeadingZeros(Math.max(n, 1));
		ByteSink font = new ByteSink(0);
		DataWriter w = new DataWriter(font, 0);
		w.writeInt(version != 0 ? version : tables.containsKey("CFF ") ? 0x4F54544F : 0x00010000);
		w.writeShort(n);
		w.writeShort(16 << selector);
		w.writeShort(selector);
		w.writeShort(n * 16 - (16 << selector));
		w.write(new byte[n * 16]);
		ArrayList<TableRecord> records = new ArrayList<TableRecord>();
		for (String tag : tags)
		{
			byte[] data = tables.get(tag).clone();
			if (tag.equals("head") && data.length >= 12)
				data[8] = data[9] = data[10] = data[11] = 0;
			records.add(new TableRecord(tag, checksum(data, 0, data.length), (int) font.getPosition(), data.length));
			w.write(data);
			w.write(new byte[-data.length & 3]);
		}
		font.seek(12);
		for (TableRecord r : records)
		{
			w.write(r.tag.getBytes(StandardCharsets.ISO_8859_1));
			w.writeInt(r.checksum);
			w.writeInt(r.offset);
			w.writeInt(r.length);
		}
		byte[] bytes = font.toByteArray();
		for (TableRecord r : records)
			if (r.tag.equals("head") && r.length >= 12)
			{
				font.seek(r.offset + 8);
				w.writeInt(0xB1B0AFBA - checksum(bytes, 0, bytes.length));
				bytes = font.toByteArray();
			}
		out.write(bytes, 0, bytes.length);
	}

	// Sum of the big-endian 32-bit words, the last one padded with zeros.
	public static int checksum(byte[] data, int offset, int length)
	{
		int sum = 0;
		for (int i = 0; i < length; i++)
			sum += (data[offset + i] & 0xff) << (24 - 8 * (i & 3));
		return sum;
	}

	// the sfnt version of the font the tables came from; when unset (0) writeTo picks it from the tables
	public int version;

	public byte[] toBytes()
	{
		ByteSink sink = new ByteSink(0);
		writeTo(sink);
		return sink.toByteArray();
	}
}
