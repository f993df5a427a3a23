package app.util;

// A saved EMF+ graphics state: its id, kind (0 save, 1 container), transforms (page, world) and clip (region, path).
public class StateManager
{
	public int id;
	public int kind;
	public common.Pair transforms;
	public common.Pair clips;

	public StateManager( int id, int kind, common.Pair transforms, common.Pair clips )
	{
		this.id = id;
		this.kind = kind;
		this.transforms = transforms;
		this.clips = clips;
	}
}
