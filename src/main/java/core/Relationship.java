package core;

// One entry of a part's relationships: id, type uri, target and whether it points outside.
public final class Relationship
{
	public String id;
	public String type;
	public String target;
	public boolean external;
}
