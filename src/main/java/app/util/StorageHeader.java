package app.util;

// The 512-byte header of a compound file: where its FAT, directory and mini FAT are.
public final class StorageHeader
{
	public int fatSectors;
	public int firstDirectorySector;
	public int miniStreamCutoff;
	public int miniFatStart;
	public int miniFatSectors;
	public int difatStart;
	public int difatSectors;
	// The first 109 FAT sector ids.
	public int[] difat = new int[109];

	public StorageHeader(BinaryReader reader)
	{
		// signature, class id, versions, byte order, sector shifts, reserved, directory sector count
		reader.source.seek(44);
		this.fatSectors = reader.readInt();
		this.firstDirectorySector = reader.readInt();
		reader.readInt();
		this.miniStreamCutoff = reader.readInt();
		this.miniFatStart = reader.readInt();
		this.miniFatSectors = reader.readInt();
		this.difatStart = reader.readInt();
		this.difatSectors = reader.readInt();
		for (int i = 0; i < this.difat.length; i++)
			this.difat[i] = reader.readInt();
	}

	// Streams this size or larger live in regular sectors, smaller ones in the mini stream.
	public boolean isRegularStream(int size)
	{
		return size >= this.miniStreamCutoff;
	}
}
