package xml;

// What relative values are resolved against: the parent's declarations and the font size.
public class ResolveContext
{
	public Declarations parent;
	public double fontSize;

	public ResolveContext( Declarations root, Declarations parent, double fontSize, boolean flag )
	{
		this.parent = parent;
		this.fontSize = fontSize;
	}
}
