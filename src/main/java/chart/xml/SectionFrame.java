package chart.xml;

import app.util.Rectangle;

// The frame of a section-level item: the whole content of its section.
public class SectionFrame extends LayoutFrame
{
	public SectionFrame(Section section, LayoutContext context, Rectangle contentBounds, boolean flowing)
	{
		super(section, null, context, contentBounds, flowing);
	}

	@Override
	public void layout()
	{
		frameBounds = new Rectangle(0f, 0f, contentBounds.width, contentBounds.height);
	}
}
