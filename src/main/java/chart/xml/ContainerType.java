package chart.xml;

// The type of a container nodes are laid out in; typeId names the container (a note's id, 5 for a section).
public class ContainerType
{
	public int typeId;

	public int getTypeId()
	{
		return typeId;
	}

	public int getKind()
	{
		return typeId;
	}
}
