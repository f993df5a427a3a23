package chart.xml;

// The node that makes a bordered group on a line: which ends of its box are closed (2: both, 1: the
// start open, 3: the end open, 0: both open; a joined group opens the ends where it goes on to another
// line), whether it clips its content and its borders by side (0 bottom, 1 top, 2 right, 3 left,
// 6 start, 7 end).
public class GroupStyle extends BaseNode
{
	public int joinMode = 2;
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
