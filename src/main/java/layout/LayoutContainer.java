package layout;

// A container the constraints of its children are solved in, between its start and end edges.
public class LayoutContainer
{
	public LayoutContext context;
	public LayoutVariable startEdge;
	public LayoutVariable endEdge;

	public LayoutContainer(LayoutContext context)
	{
		this.context = context;
		this.startEdge = new LayoutVariable();
		this.startEdge.parent = this;
		this.endEdge = new LayoutVariable();
		this.endEdge.parent = this;
	}
}
