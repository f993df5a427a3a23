package chart.xml;

import app.util.Rectangle;

// The frame of a floating or pinned item: its own anchor, kept off the flow, so it is not clipped.
public class AnchoredFrame extends LayoutFrame
{
	public AnchoredFrame(Section section, SectionItem item, LayoutContext context, Rectangle contentBounds, boolean flowing)
	{
		super(section, item, context, contentBounds, flowing);
	}

	// the header band of a content area: a twentieth of its shorter side
	public static float headerOffset(float width, float height)
	{
		return Math.min(width, height) / 20f;
	}

	@Override
	public void layout()
	{
		frameBounds = item.anchor;
	}

	@Override
	public void finish()
	{
	}
}
