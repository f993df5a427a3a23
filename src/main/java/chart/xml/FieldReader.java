package chart.xml;

import app.util.BinaryReader;

// Reads the fields a record's flags say are present into an attribute bag.
public class FieldReader
{
	public BinaryReader reader;
	public AttributeBag bag;
	public int flags;

	public FieldReader(BinaryReader reader, AttributeBag bag)
	{
		this.reader = reader;
		this.bag = bag;
	}

	// A 2- or 4-byte value when the flag is set (0 otherwise), kept under key.
	public int readValue(int flag, int size, int key)
	{
		if ((flags & flag) == 0)
			return 0;
		int value = size == 4 ? reader.readInt() : reader.readShort();
		bag.put(key, value);
		return value;
	}

	// count 4-byte values when the flag is set.
	public void readList(int flag, int count, int key)
	{
		if ((flags & flag) == 0)
			return;
		int[] values = new int[count];
		for (int i = 0; i < count; i++)
			values[i] = reader.readInt();
		bag.put(key, values);
	}

	public void readFlag(int flag, int key)
	{
		bag.put(key, (flags & flag) != 0);
	}
}
