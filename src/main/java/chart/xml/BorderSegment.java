package chart.xml;

// One box of a border layer: its place (points), size and side borders, the borders of its start
// and end when they differ from its sides, and which ends of a box broken over lines are closed
// (2: both, 1: the start left open, 3: the end left open, 0: both open).
public class BorderSegment
{
	public long position;
	public float width;
	public float height;
	public Border top;
	public Border bottom;
	public Border left;
	public Border right;
	public Border leading;
	public Border trailing;
	public int joinMode = 2;
	public BorderSegment next;
	// first box of the next chain (set on a chain's first box)
	public BorderSegment nextChain;
}
