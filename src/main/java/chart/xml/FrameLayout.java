package chart.xml;

import app.util.Rectangle;

/**
 * The frame of a free-standing item. In a flowing document it is first laid out on the page
 * (initialize, layoutContent): its labels are set in lines across frameBounds, page coordinates.
 */
public class FrameLayout extends LayoutFrame
{
	public ParagraphLayout paragraph = new ParagraphLayout();
	public FrameFormat format;
	public FrameBorder border;
	public TextMetrics metrics;
	// 0 across, 1 along a side (text turned a quarter)
	public int orientation;
	public PageInfo page;

	public FrameLayout(Section section, SectionItem item, LayoutContext context, Rectangle contentBounds, boolean flowing)
	{
		super(section, item, context, contentBounds, flowing);
		format = item.format;
		border = format.border;
	}

	// init, then the page the frame flows on, its text metrics and orientation
	public void initialize()
	{
		init();
		page = new PageInfo(context.size);
		metrics = new TextMetrics(item.content.labels, CellFormatHelper.textHeight(format.textProperties(), page));
		orientation = Math.abs(Math.abs(format.textProperties().transform().rotation().degrees()) - 90.0) < 1e-4 ? 1 : 0;
		frameBounds = contentBounds;
	}

	// greedy lines of labels no wider than the frame
	public void layoutContent()
	{
		LineFrame frame = paragraph.frame;
		frame.anchor = format.anchor;
		frame.lines.clear();
		String line = null;
		for (String label : metrics.labels)
		{
			if (line != null && metrics.width(line + " " + label) <= frameBounds.width)
				line = line + " " + label;
			else
			{
				if (line != null)
					frame.lines.add(line);
				line = label;
			}
		}
		if (line != null)
			frame.lines.add(line);
	}

	// the space between the border and the text, as a packed size
	public long borderSpacing()
	{
		return sizing.SizeMath.pack(border.spacing, border.spacing);
	}

	public float indent()
	{
		return format.indent;
	}

	// how far half a label of the given width reaches past its point when turned by rotation degrees
	public static float rotatedOffset(float extent, double rotation)
	{
		return (float) Math.abs(extent / 2.0 * Math.cos(Math.toRadians(rotation)));
	}

	@Override
	public void init()
	{
		super.init();
		if (!border.isNone())
			margins[border.side() == 2 ? 1 : 0] = border.width() + border.spacing;
	}

	@Override
	public void layout()
	{
		frameBounds = inner;
	}
}
