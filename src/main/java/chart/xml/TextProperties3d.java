package chart.xml;

// The 3-D look of a style label's text: a shape3d, or flat text at a depth.
public final class TextProperties3d
{
	public int kind;
	public Shape3d shape3d;
	public FlatText flatText;

	public TextProperties3d(int kind)
	{
		this.kind = kind;
	}
}
