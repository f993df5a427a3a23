// Stand-in for androidx GridLayoutManager: a vertical LinearLayoutManager with spanCount equal cells per row.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager
{
	public GridLayoutManager(Context context, int spanCount)
	{
		super(context);
		mSpanCount = spanCount;
	}
}
