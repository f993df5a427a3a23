/*
 * Holds source, target, ratio and mode of one link; valueOf reads from any variable the quantity
 * that bySize picks.
 */
package layout;

// target = source * ratio, by size or by offset.
public class DimensionLink
{
	public LayoutVariable source;
	public LayoutVariable target;
	public float ratio;
	public boolean bySize;

	public DimensionLink(LayoutVariable source, LayoutVariable target, float ratio, boolean bySize)
	{
		this.source = source;
		this.target = target;
		this.ratio = ratio;
		this.bySize = bySize;
	}

	/**
	 * With bySize false it returns the offset, which stays positive infinity while v is
	 * unresolved.
	 */
	public float valueOf(LayoutVariable v)
	{
		return this.bySize ? v.getSize() : v.getOffset();
	}
}
