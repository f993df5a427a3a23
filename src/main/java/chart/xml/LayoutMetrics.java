package chart.xml;

// Margins measured for a widget.
public class LayoutMetrics extends LayoutData implements Cloneable
{
	public int marginWidth;
	public int leading;
	public int trailing;

	// a line's vertical metrics: space before (lineOffset) and after (trailingSpace), top and
	// bottom border room, extra spacing before and after, the tallest item, the largest ascent
	// and descent, and the items measured
	public int lineOffset;
	public int trailingSpace;
	public int totalOffset;
	public int bottomSpace;
	public int extraBefore;
	public int extraAfter;
	public int naturalSize;
	public int leadingExtent;
	public int trailingExtent;
	public java.util.ArrayList<ElementNode> items = new java.util.ArrayList<>();
	public int firstCount;

	// Adds an item of the scan, ahead of the ones added later.
	public void addFirst(ElementNode item)
	{
		items.add(firstCount++, item);
		measure(item);
	}

	public void addItem(ElementNode item)
	{
		items.add(item);
		measure(item);
	}

	void measure(ElementNode item)
	{
		leadingExtent = Math.max(leadingExtent, item.getAscent());
		trailingExtent = Math.max(trailingExtent, item.getDescent());
		naturalSize = Math.max(naturalSize, item.getHeight());
	}

	// The room above the content: top border and extra before.
	public int getPaddingSum()
	{
		return totalOffset + extraBefore;
	}

	// Top border to bottom border, without the space before and after.
	public int getTotalSize()
	{
		return getPaddingSum() + baseSize + extraAfter + bottomSpace;
	}

	// A copy for a linked line, with its own item list.
	public LayoutMetrics copyFrameState()
	{
		try
		{
			LayoutMetrics copy = (LayoutMetrics) clone();
			copy.items = new java.util.ArrayList<>(items);
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
