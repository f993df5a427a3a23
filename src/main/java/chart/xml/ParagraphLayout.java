package chart.xml;

import java.util.HashMap;

// The text of a frame laid out: its line frame. As a node (type 2) a paragraph's laid-out row:
// its children (firstChild to lastChild), its label (list number) and the labels of floating
// widgets in it, its tab indent, the first line of the paragraph (lines ring through next) and
// whether it is a numbered list item.
public class ParagraphLayout extends BaseNode
{
	public LineFrame frame = new LineFrame();
	public LayoutNode lastChild;
	public boolean layoutPending;
	public LayoutNode label;
	public HashMap<ChainableWidget, LayoutNode> labels = new HashMap<>();
	public TabStops indent;
	public ParagraphLayout head = this;
	public boolean listItem;
	public boolean numbered;

	{
		type = 2;
	}

	// laid out again when not measured since it changed
	public boolean needsLayout()
	{
		return !measured;
	}

	public boolean isEmpty()
	{
		return firstChild == null;
	}

	// the paragraph's own label for null, else the label of that widget
	public LayoutNode getLabel(Object widget)
	{
		return widget == null ? label : labels.get(widget);
	}

	public LayoutNode getLabelFor(ChainableWidget widget)
	{
		return labels.get(widget);
	}

	public boolean isListItem()
	{
		return listItem;
	}

	public boolean isNumbered()
	{
		return numbered;
	}

	// text flows round it
	public boolean wrapped;

	public boolean isWrapped()
	{
		return wrapped;
	}
}
