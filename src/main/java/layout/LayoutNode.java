package layout;

// The variable of one hosted element of a container.
public class LayoutNode extends LayoutVariable
{
	public int id;

	public LayoutNode(int id, LayoutContainer parent)
	{
		this.id = id;
		this.parent = parent;
	}
}
