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
	public ArrayKey tabs = new ArrayKey(null, false);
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

	// space before and after (negative: auto), the border sides at the start and the end and the
	// sides required there (-1 none), contextual spacing within a paragraph style, a list
	// paragraph continued, the spacing ranges, the empty-line mode and the line spacing with its
	// rule (0 at least, 1 exact, 2 multiple of 12 pt)
	public int startOffset;
	public int endOffset;
	public int startSide;
	public int endSide;
	public int requiredStartSide = -1;
	public int requiredEndSide = -1;
	public boolean contextual;
	public TextStyle group;
	public boolean continued;
	public SizeRange startRange = new SizeRange();
	public SizeRange endRange = new SizeRange();
	public int emptyMode;
	public int lineSpacing;
	public int lineSpacingRule;

	public boolean isGrouped()
	{
		return contextual && group != null;
	}

	public TextStyle getGroup()
	{
		return group;
	}

	public int getStartSide()
	{
		return startSide;
	}

	// Any of its top, left, right and bottom borders drawn.
	public boolean isBordered()
	{
		for (int i = 0; i < 4; i++)
			if (borders.sides[i].isVisible())
				return true;
		return false;
	}

	public boolean isContinued()
	{
		return continued;
	}

	public SizeRange getRange(boolean start)
	{
		return start ? startRange : endRange;
	}
}
