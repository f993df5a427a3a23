package app.util;

import java.util.ArrayList;

// Turns a laid-out item into the items that draw it, under the flags of its options.
public abstract class ItemProcessorBase
{
	protected boolean enabled;
	protected boolean normalize;
	// The item's style, else the default style options.state holds.
	protected ItemStyle style;

	protected ItemProcessorBase( LayoutItem item, Options options )
	{
		this.enabled = options.enabled;
		this.normalize = options.normalize;
		this.style = item.style != null ? item.style : (ItemStyle)options.state;
	}

	public abstract void process( ArrayList<LayoutItem> list, LayoutItem item );

	// Anchors of the children move up to the top-level container.
	public void resolveAnchors( ArrayList<AnchorItem> childList, ArrayList<AnchorItem> topLevelContainer )
	{
		topLevelContainer.addAll( childList );
	}
}
