package app.util;

public class StorageStream
{
	public long position;
	public InputSource source;
	public SectorTable table;
	public int startSector;
	public int size;
	public int sectorSize;

	public StorageStream()
	{
	}

	// A stream of a compound file: size bytes along the sector chain from startSector. 512-byte
	// sectors lie in the file after its header, 64-byte ones in the mini stream.
	public StorageStream(InputSource source, SectorTable table, int startSector, int size, int sectorSize)
	{
		this.source = source;
		this.table = table;
		this.startSector = startSector;
		this.size = size;
		this.sectorSize = sectorSize;
	}

	// Reads from position on; returns the count read, 0 at the end.
	public int read(byte[] buffer, int offset, int length)
	{
		int count = (int)Math.max(0, Math.min(length, this.size - this.position));
		int sector = this.startSector;
		for (long skip = this.position / this.sectorSize; skip > 0; skip--)
			sector = this.table.next(sector);
		int inSector = (int)(this.position % this.sectorSize);
		for (int done = 0; done < count; inSector = 0, sector = this.table.next(sector))
		{
			int n = Math.min(this.sectorSize - inSector, count - done);
			long start = this.sectorSize == 512 ? common.Utils.sectorOffset(sector, true) : (long)sector * this.sectorSize;
			this.source.seek(start + inSector);
			this.source.readFully(buffer, offset + done, n);
			done += n;
		}
		this.position += count;
		return count;
	}
}
