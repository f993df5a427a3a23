package chart.xml;

import java.util.ArrayList;

// The free runs of a line segment starting at top: limit is the segment's usable height, nextTop the
// highest lower edge of a float that cut in (where to try next), spansAll whether a full-width float did,
// count how many floats cut in.
public final class RunSet
{
	public ArrayList<Span> runs;
	public int top;
	public int limit;
	public int nextTop;
	public boolean spansAll;
	public int count;

	public RunSet(ArrayList<Span> runs, int top, int limit, int nextTop, boolean spansAll, int count)
	{
		this.runs = runs;
		this.top = top;
		this.limit = limit;
		this.nextTop = nextTop;
		this.spansAll = spansAll;
		this.count = count;
	}

	// no free run left
	public boolean isBlocked()
	{
		return runs.isEmpty();
	}
}
