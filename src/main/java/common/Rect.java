package common;

// A rectangle by its edges.
public class Rect
{
	public int left;
	public int top;
	public int right;
	public int bottom;

	public static Rect fromEdges(int left, int top, int right, int bottom)
	{
		Rect r = new Rect();
		r.left = left;
		r.top = top;
		r.right = right;
		r.bottom = bottom;
		return r;
	}
}
