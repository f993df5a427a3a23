package app.util;

// The top group of a drawing tree: its owner, page bounds and settings.
public class RootElement extends PartList
{
	public Object owner;
	public Rectangle bounds;
	public Object settings;

	public RootElement( Object owner, Rectangle bounds, Object settings )
	{
		this.owner = owner;
		this.bounds = bounds;
		this.settings = settings;
	}
}
