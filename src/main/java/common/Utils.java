package common;

// Compound file helpers.
public final class Utils
{
	// Where a sector starts: the 512-byte header comes first. Small sectors are 512 bytes, others 4096.
	public static long sectorOffset(int sector, boolean smallSectors)
	{
		int size = smallSectors ? 512 : 4096;
		return (sector + 1L) * size;
	}
}
