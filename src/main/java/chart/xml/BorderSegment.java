package chart.xml;

// One box of a border layer: its place (points), size, top and bottom borders and the borders at its
// start and end; joinMode tells which ends of a box broken over lines are closed (0: neither).
public class BorderSegment
{
	public long position;
	public float width;
	public float height;
	public Border top;
	public Border bottom;
	public Border leading;
	public Border trailing;
	public int joinMode;
	public BorderSegment next;
	// first box of the next chain (set on a chain's first box)
	public BorderSegment nextChain;
}
