package xml;

// What relative values are resolved against: the root's and parent's declarations and the font size.
public class ResolveContext
{
	public Declarations root;
	public Declarations parent;
	public double fontSize;
	public boolean flag;

	public ResolveContext( Declarations root, Declarations parent, double fontSize, boolean flag )
	{
		this.root = root;
		this.parent = parent;
		this.fontSize = fontSize;
		this.flag = flag;
	}
}
