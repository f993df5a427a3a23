package layout;

// A size and an offset the layout solves for; infinite while unresolved.
public class LayoutVariable
{
	public LayoutContainer parent;
	public float size = Float.POSITIVE_INFINITY;
	public float offset = Float.POSITIVE_INFINITY;
	public boolean fixed;

	public LayoutContainer getParent()
	{
		return this.parent;
	}

	public float getSize()
	{
		return this.size;
	}

	public void setSize(float size)
	{
		this.size = size;
	}

	public float getOffset()
	{
		return this.offset;
	}

	public void setOffset(float offset)
	{
		this.offset = offset;
	}

	public boolean isFixed()
	{
		return this.fixed;
	}

	public void setFixed(boolean fixed)
	{
		this.fixed = fixed;
	}

	// Unresolved and free again.
	public void reset()
	{
		invalidate();
		this.fixed = false;
	}

	// Unresolved again; a fixed variable stays fixed.
	public void invalidate()
	{
		this.size = Float.POSITIVE_INFINITY;
		this.offset = Float.POSITIVE_INFINITY;
	}
}
