package chart.xml;

import app.util.Range;

// A shape element (node) laid out off the text flow: the node it hangs on (anchor), where it was
// laid out (context; an InlineAnchor when it sits in a line), the room it is to take (target) and
// the room it took once placed (bounds). Text keeps wrapStyle's distance from it and leaves runs
// beside it no wider than minGap; a suppressed float cuts no runs.
public class FloatingShape
{
	public ElementNode node;
	public LayoutNode anchor;
	public Object context;
	public WrapInfo wrapStyle = new WrapInfo();
	public Range target;
	public Range bounds;
	public int minGap;
	public boolean suppressed;
	public LayoutNode placedIn;

	// The float of a shape element in its document's float list; null when it has none.
	public static FloatingShape fromElement(ElementNode element)
	{
		LayoutNode root = element.getRoot();
		FloatList floats = root instanceof DocumentNode ? ((DocumentNode) root).getFloats(false) : null;
		for (int i = 0; floats != null && i < floats.getCount(); i++)
			if (floats.get(i).node == element)
				return floats.get(i);
		return null;
	}

	public int getAnchorKind()
	{
		return node.getAnchorKind();
	}

	// anchor kind 0 keeps the shape in its line
	public boolean isInline()
	{
		return getAnchorKind() == 0;
	}

	public boolean isFloating()
	{
		return !isInline();
	}

	public boolean isAboveText()
	{
		return !node.isBehindText();
	}

	// hidden only when its element carries vanished ink (none: shown)
	public boolean isHidden()
	{
		return node.getProperties().get(0x6404) != null && node.getProperties().getInk().isVanished();
	}

	public boolean isPlaced()
	{
		return bounds != null;
	}

	// Fixes it where it was laid out, under the node that holds it now.
	public void place()
	{
		bounds = target;
		placedIn = node.parent;
	}

	// moved to another node since it was placed
	public boolean hasChanged()
	{
		return isPlaced() && placedIn != node.parent;
	}

	public Range getBounds()
	{
		return bounds;
	}

	public int getMinGap()
	{
		return minGap;
	}

	// Its bounds widened by the distance text keeps from it.
	public WrapRegion getWrapBounds()
	{
		int d = wrapStyle.distance;
		return new WrapRegion(bounds).inflate(d, d, d, d);
	}

	// Its wrap bounds cut to the column from left, width wide; clipped when the cut took some off.
	public WrapRegion getWrapArea(int left, int width)
	{
		WrapRegion area = getWrapBounds();
		Range r = area.bounds;
		int x = Math.max(r.x, left), right = Math.min(r.getRight(), left + width);
		if (x == r.x && right == r.getRight())
			return area;
		WrapRegion cut = new WrapRegion(x, r.y, Math.max(0, right - x), r.height);
		cut.clipped = true;
		return cut;
	}

	// The block its element lies in.
	public Block getBlock()
	{
		LayoutNode n = node.parent;
		while (n != null && !(n instanceof Block))
			n = n.parent;
		return (Block) n;
	}
}
