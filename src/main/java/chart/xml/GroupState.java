package chart.xml;

// One open RTF group: its destination, the handler that owns it and the character formatting to go back to.
public final class GroupState
{
	public GroupState parent;
	public Destination destination;
	public DestinationHandler owner;
	public AttributeMap charFormat;
	// a destination began in this group
	public boolean started;
	public boolean skip;
	// \* came first: the group is dropped unless its word is known
	public boolean ignorable;
	// nothing read in the group yet
	public boolean fresh = true;

	public DestinationHandler getOwner()
	{
		return owner;
	}

	public DocumentBuilder getContext()
	{
		return owner.reader.builder;
	}
}
