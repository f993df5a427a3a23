// Stand-in for the SwipeRecyclerView library's swipe-menu item layout: a plain FrameLayout.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout
{
	public SwipeMenuLayout( Context context )
	{
		super( context );
	}
}
