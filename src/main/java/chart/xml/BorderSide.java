package chart.xml;

// One side of a border set (0 right, 1 top, 2 bottom, 3 left, 4 between, 5 bar), set when it
// holds a border other than none.
public class BorderSide
{
	public static final int[] SLOTS = {2, 0, 3, 1, 4, 5};

	public BorderSet owner;
	public int slot;
	public boolean isSet;

	public static BorderSide get(BorderSet set, int side)
	{
		BorderSide s = new BorderSide();
		s.owner = set;
		s.slot = SLOTS[side];
		s.isSet = set.sides[s.slot] != Border.NONE;
		return s;
	}

	public void setLine(Border border)
	{
		owner.sides[slot] = border;
		isSet = border != Border.NONE;
	}
}
