package app.util;

// A sector allocation table: the next sector of each sector's chain.
public final class SectorTable
{
	public int[] entries = new int[0];
	public InputSource stream;
	public StorageHeader header;

	// The FAT of a compound file; load reads it.
	public SectorTable(InputSource stream, StorageHeader header)
	{
		this.stream = stream;
		this.header = header;
	}

	// A table held in bytes, as the mini FAT is.
	public SectorTable(ByteSink data)
	{
		this.entries = toInts(data.toByteArray(), (int)data.length());
	}

	// Reads the FAT sectors the header and the DIFAT chain list.
	public void load()
	{
		IntList ids = new IntList();
		for (int i = 0; i < Math.min(this.header.fatSectors, 109); i++)
			ids.add(this.header.difat[i]);
		byte[] sector = new byte[512];
		int difat = this.header.difatStart;
		for (int n = 0; n < this.header.difatSectors && difat >= 0; n++)
		{
			this.stream.seek(common.Utils.sectorOffset(difat, true));
			this.stream.readFully(sector);
			int[] ints = toInts(sector, 512);
			for (int i = 0; i < 127 && ids.size < this.header.fatSectors; i++)
				ids.add(ints[i]);
			difat = ints[127];
		}
		byte[] fat = new byte[ids.size * 512];
		for (int i = 0; i < ids.size; i++)
		{
			this.stream.seek(common.Utils.sectorOffset(ids.values[i], true));
			this.stream.readFully(fat, i * 512, 512);
		}
		this.entries = toInts(fat, fat.length);
	}

	public int next(int sector)
	{
		return this.entries[sector];
	}

	public int size()
	{
		return this.entries.length;
	}

	static int[] toInts(byte[] data, int length)
	{
		int[] ints = new int[length / 4];
		for (int i = 0; i < ints.length; i++)
			ints[i] = data[4 * i] & 0xFF | (data[4 * i + 1] & 0xFF) << 8 | (data[4 * i + 2] & 0xFF) << 16 | data[4 * i + 3] << 24;
		return ints;
	}
}
