package xml;

import java.util.ArrayList;

// A text layout in a tree of them.
public class LayoutNode
{
	public TextLayout layout;
	public ArrayList<LayoutNode> children = new ArrayList<>();
}
