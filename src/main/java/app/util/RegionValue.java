package app.util;

// A fill over a region (a tiled picture); its transform places the region.
public class RegionValue extends CellValue
{
	public Matrix region = new Matrix();
	public Object source;
	// how the picture covers the region (4 tiles it)
	public int mode;

	public RegionValue(Object source)
	{
		this.kind = 2;
		this.source = source;
	}

	public Matrix getRegion()
	{
		return region;
	}

	@Override
	public boolean isEmpty()
	{
		return source == null;
	}
}
