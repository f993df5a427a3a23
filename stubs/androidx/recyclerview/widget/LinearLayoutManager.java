// Stand-in for androidx LinearLayoutManager: items in lines along the orientation, spanCount cells across (1 here).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import android.view.View.MeasureSpec;

/**
 * Unlike the androidx class, which lays out only the items that fit and recycles the rest, this
 * stub measures and positions every child the RecyclerView holds in one pass; mSpanCount splits
 * the cross axis into equal cells.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager
{
	public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
	public static final int VERTICAL = RecyclerView.VERTICAL;

	final boolean mReverseLayout;
	int mSpanCount = 1;
	private Rect[] mInsets = new Rect[0];
	private int[] mLineStart = new int[0];
	private int[] mSlot = new int[0];
	private int mCell;

	public LinearLayoutManager(Context context)
	{
		this(context, VERTICAL, false);
	}

	public LinearLayoutManager(Context context, int orientation, boolean reverseLayout)
	{
		mVertical = orientation == VERTICAL;
		mReverseLayout = reverseLayout;
	}

	@Override
	void measure(RecyclerView rv, int widthSpec, int heightSpec)
	{
		boolean vertical = mVertical;
		int n = rv.getChildCount();
		mInsets = new Rect[n];
		mLineStart = new int[n];
		mSlot = new int[n];
		int crossPad = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
		mCell = Math.max(0, MeasureSpec.getSize(vertical ? widthSpec : heightSpec) - crossPad) / mSpanCount;
		int cellSpec = MeasureSpec.makeMeasureSpec(mCell, MeasureSpec.EXACTLY);
		int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int main = 0;
		int line = 0;
		int cross = 0;
		for (int k = 0; k < n; k++)
		{
			int i = mReverseLayout ? n - 1 - k : k;
			View child = rv.getChildAt(i);
			Rect r = rv.insets(child);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			child.measure(ViewGroup.getChildMeasureSpec(vertical ? cellSpec : free, r.left + r.right, lp.width),
					ViewGroup.getChildMeasureSpec(vertical ? free : cellSpec, r.top + r.bottom, lp.height));
			int w = child.getMeasuredWidth() + r.left + r.right;
			int h = child.getMeasuredHeight() + r.top + r.bottom;
			mInsets[i] = r;
			mLineStart[i] = main;
			mSlot[i] = k % mSpanCount;
			line = Math.max(line, vertical ? h : w);
			cross = Math.max(cross, (mSlot[i] * mCell) + (vertical ? w : h));
			if (mSlot[i] == mSpanCount - 1 || k == n - 1)
			{
				main += line;
				line = 0;
			}
		}
		int width = vertical ? cross + crossPad : main + rv.getPaddingLeft() + rv.getPaddingRight();
		int height = vertical ? main + rv.getPaddingTop() + rv.getPaddingBottom() : cross + crossPad;
		mLength = vertical ? height : width;
		rv.setMeasured(View.resolveSize(width, widthSpec), View.resolveSize(height, heightSpec));
	}

	@Override
	void layout(RecyclerView rv)
	{
		boolean vertical = mVertical;
		for (int i = 0; i < rv.getChildCount() && i < mInsets.length; i++)
		{
			View child = rv.getChildAt(i);
			Rect r = mInsets[i];
			int cross = mSlot[i] * mCell;
			int left = rv.getPaddingLeft() + r.left + (vertical ? cross : mLineStart[i]);
			int top = rv.getPaddingTop() + r.top + (vertical ? mLineStart[i] : cross);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}
}
