package app.util;

// Straight lines through packed points.
public class PolylineSegment
{
	public LongList points = new LongList();
}
