package chart.xml;

// A part that can be moved down by some amount.
public interface ShiftablePart
{
	void shiftBy(int dy);
}
