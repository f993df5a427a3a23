package chart.xml;

// The node that makes a bordered group on a line: how its pieces on several lines join (0: each
// piece boxed, 1: open at the start, 2: open at both ends, 3: open at the end), whether it clips its
// content and its borders by side (0 bottom, 1 top, 2 right, 3 left, 6 start, 7 end).
public class GroupStyle extends BaseNode
{
	public int joinMode;
	public boolean clip;
	public Border[] borders = new Border[8];

	public int getJoinMode()
	{
		return joinMode;
	}

	public boolean clipsContent()
	{
		return clip;
	}

	public Border getBorder(int side)
	{
		return borders[side] != null ? borders[side] : Border.NONE;
	}
}
