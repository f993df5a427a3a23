package chart.xml;

// Paragraph style of a box: indents, borders, frame, flow direction and layout options.
public class NodeStyle
{
	public int leftIndent;
	public int rightIndent;
	public int firstLineIndent;
	public int gravity;
	public int options;
	public boolean ignoreIndent;
	public boolean vertical;
	public boolean noDrop;
	public BorderSet borders = new BorderSet();
	public Border betweenBorder = Border.NONE;
	public ParaFrame frame = new ParaFrame();

	public BorderSet getBorders()
	{
		return borders;
	}

	public Border getBetweenBorder()
	{
		return betweenBorder;
	}

	public ParaFrame getFrame()
	{
		return frame;
	}

	public boolean ignoresIndent()
	{
		return ignoreIndent;
	}

	public boolean isHorizontalFlow()
	{
		return !vertical;
	}

	public boolean allowsDrop()
	{
		return !noDrop;
	}

	// the format of the paragraph's mark, which its runs' effects take their base colour from
	public TextStyle format = new TextStyle();

	public TextStyle getFormat()
	{
		return format;
	}

	// line height (thousandths of a point), the format of the paragraph mark, the line's range,
	// the tab stops and the direction
	public int lineHeight;
	public FontSpec fontSpec = new FontSpec();
	public Span metrics;
	public ArrayKey tabs;
	public boolean rightToLeft;

	public FontSpec getFontSpec()
	{
		return fontSpec;
	}

	public Span getMetrics()
	{
		return metrics;
	}

	public ArrayKey getTabs()
	{
		return tabs;
	}

	public boolean isRightToLeft()
	{
		return rightToLeft;
	}

	// keep lines together, widow/orphan control, keep with next
	public boolean keepLines;
	public boolean widowControl;
	public boolean keepWithNext;

	public boolean isLocked()
	{
		return keepLines;
	}

	public boolean isBounded()
	{
		return widowControl;
	}

	public boolean allowsLinking()
	{
		return keepWithNext;
	}
}
