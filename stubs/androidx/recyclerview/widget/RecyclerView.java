// Stand-in for androidx RecyclerView: makes and binds a view for every item (no recycling), lets its LayoutManager place them and scrolls along it.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup
{
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private Adapter mAdapter;
	private LayoutManager mLayout;
	private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
	private final State mState = new State();
	private float mLastX, mLastY;

	public RecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void setLayoutManager(LayoutManager layout)
	{
		mLayout = layout;
		requestLayout();
	}

	/**
	 * A null adapter throws here, unlike RecyclerView, which accepts null to clear the list. Here
	 * the item views are also built at once rather than at the next layout pass.
	 */
	public void setAdapter(Adapter adapter)
	{
		mAdapter = adapter;
		adapter.mRecyclerView = this;
		fill();
	}

	public void addItemDecoration(ItemDecoration decoration)
	{
		mDecorations.add(decoration);
		requestLayout();
	}

	@SuppressWarnings("unchecked")
	void fill()
	{
		removeAllViews();
		for (int i = 0; i < mAdapter.getItemCount(); i++)
		{
			// Every item gets a new holder of view type 0 and keeps its view attached.
			// RecyclerView instead asks getItemViewType, and creates and recycles holders only for
			// the items in view.
			ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
			holder.mPosition = i;
			mAdapter.onBindViewHolder(holder, i);
			addView(holder.itemView);
		}
	}

	// Sum of all decorations' offsets around one item.
	Rect insets(View child)
	{
		Rect sum = new Rect();
		Rect r = new Rect();
		for (ItemDecoration d : mDecorations)
		{
			r.setEmpty();
			d.getItemOffsets(r, child, this, mState);
			sum.left += r.left;
			sum.top += r.top;
			sum.right += r.right;
			sum.bottom += r.bottom;
		}
		return sum;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec)
	{
		if (mLayout == null)
		{
			super.onMeasure(widthSpec, heightSpec);
			return;
		}
		mLayout.measure(this, widthSpec, heightSpec);
	}

	void setMeasured(int width, int height)
	{
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		if (mLayout != null)
			mLayout.layout(this);
		scrollTo(getScrollX(), getScrollY());
	}

	// Kept within the items' extent, along the layout's orientation only (also for scrollBy).
	@Override
	public void scrollTo(int x, int y)
	{
		// RecyclerView itself ignores an absolute scrollTo and only logs a warning; here it moves
		// the view's own scroll offset.
		boolean vertical = mLayout == null || mLayout.mVertical;
		int range = mLayout == null ? 0 : Math.max(0, mLayout.mLength - (vertical ? getHeight() : getWidth()));
		int at = Math.max(0, Math.min(range, vertical ? y : x));
		super.scrollTo(vertical ? 0 : at, vertical ? at : 0);
	}

	// A drag past the touch slop is taken from the item under it and scrolls the list.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e)
	{
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			mLastX = e.getX();
			mLastY = e.getY();
		}
		float moved = mLayout == null ? 0 : mLayout.mVertical ? e.getY() - mLastY : e.getX() - mLastX;
		return e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(moved) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		if (e.getActionMasked() == MotionEvent.ACTION_MOVE)
			scrollBy(Math.round(mLastX - e.getX()), Math.round(mLastY - e.getY()));
		mLastX = e.getX();
		mLastY = e.getY();
		return true;
	}

	@Override
	protected void onDraw(Canvas c)
	{
		super.onDraw(c);
		for (ItemDecoration d : mDecorations)
			d.onDraw(c, this, mState);
	}

	public abstract static class LayoutManager
	{
		boolean mVertical;
		// Items' length along the orientation, padding included.
		int mLength;

		abstract void measure(RecyclerView rv, int widthSpec, int heightSpec);

		abstract void layout(RecyclerView rv);
	}

	public abstract static class Adapter<VH extends ViewHolder>
	{
		RecyclerView mRecyclerView;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public final void notifyDataSetChanged()
		{
			if (mRecyclerView != null)
				mRecyclerView.fill();
		}
	}

	public abstract static class ViewHolder
	{
		public final View itemView;
		int mPosition = -1;

		public ViewHolder(View itemView)
		{
			this.itemView = itemView;
		}

		public final int getAdapterPosition()
		{
			return mPosition;
		}
	}

	public abstract static class ItemDecoration
	{
		public void onDraw(Canvas c, RecyclerView parent, State state)
		{
		}

		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state)
		{
		}
	}

	public static class State
	{
	}
}
