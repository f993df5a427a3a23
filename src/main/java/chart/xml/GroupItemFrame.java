package chart.xml;

import app.util.Rectangle;

// The frame of a grouped item: its anchor, moved into the shared content area.
public class GroupItemFrame extends LayoutFrame
{
	public GroupItemFrame(Section section, SectionItem item, LayoutContext context, Rectangle contentBounds, boolean flowing)
	{
		super(section, item, context, contentBounds, flowing);
	}

	@Override
	public void layout()
	{
		frameBounds = new Rectangle(inner.x + item.anchor.x, inner.y + item.anchor.y, item.anchor.width, item.anchor.height);
	}
}
