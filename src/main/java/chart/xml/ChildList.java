package chart.xml;

// The children of a container as a list.
public class ChildList
{
	public ContainerNode<?> owner;

	public ChildList(ContainerNode<?> owner)
	{
		this.owner = owner;
	}

	public DocumentNode last()
	{
		return owner.lastChild;
	}
}
