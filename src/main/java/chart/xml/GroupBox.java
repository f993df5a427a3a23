package chart.xml;

import app.util.Rectangle;

// A group's box on a line (part 1: whole, 2: its last piece, 3: a piece going on to a later line);
// a clipped group fills and clips its content box.
public class GroupBox extends BlockElement
{
	public int part = 1;
	public boolean clip;
	public Fill fill;
	public Rectangle contentBox = Rectangle.EMPTY;

	public GroupBox(GroupNode node, GroupNode previous)
	{
		super(node, node.left / 1000f, node.getTop() / 1000f, node.width / 1000f, node.height / 1000f);
		part = GroupNodes.nextPart(node) != null ? 3 : previous != null || node.part > 0 ? 2 : 1;
	}

	public boolean hasClip()
	{
		return clip;
	}

	public Fill getFill()
	{
		return fill;
	}

	public Rectangle getContentBox()
	{
		return contentBox;
	}

	// The border of a group's side (0 bottom, 1 top, 2 right, 3 left, 6 start, 7 end): the given
	// highlight border when there is one, else the group style's.
	public static Border borderOf(GroupNode group, int side, Border highlight)
	{
		if (highlight != null)
			return highlight;
		return ((GroupStyle) group.owner).getBorder(side);
	}

	public void accept(LayoutVisitor visitor)
	{
		visitor.beginGroup(this);
		visitor.visitContent(node.firstChild, null);
		visitor.endGroup(this);
	}
}
