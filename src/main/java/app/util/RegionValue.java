package app.util;

// A fill over a region (a tiled picture); its transform places the region.
public class RegionValue extends CellValue
{
	public Matrix region = new Matrix();
	public Object source;
	public boolean tiled;
	// colours put in place of a two-colour pattern's white, fore, black and back
	public ColorValue[] colorMap;
	public float scale = 1;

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
