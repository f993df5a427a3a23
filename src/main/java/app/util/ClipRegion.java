package app.util;

// An outline that content is clipped to.
public class ClipRegion
{
	public PathData outline;
}
