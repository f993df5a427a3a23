package common;

// A layer appended after its parent's children, of the given kind.
public class AppendLayer extends Layer
{
	public int kind;

	public AppendLayer(int kind)
	{
		this.kind = kind;
	}
}
