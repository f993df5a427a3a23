package common;

import app.util.Range;

// A rectangle by its edges (and, as a Range, by its corner and size).
public class Rect extends Range
{
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Rect()
	{
		super(0, 0, 0, 0);
	}

	public static Rect fromEdges(int left, int top, int right, int bottom)
	{
		Rect r = new Rect();
		r.left = left;
		r.top = top;
		r.right = right;
		r.bottom = bottom;
		r.x = left;
		r.y = top;
		r.width = right - left;
		r.height = bottom - top;
		return r;
	}
}
