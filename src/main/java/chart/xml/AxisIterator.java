/*
 * Gathers layout nodes along an axis by walking the firstBox, nextBox and prevBox chains and the
 * parent links, and keeps only LayoutNode boxes. The pre-order walk in addTree gives document
 * order. includeSelf is applied last, so it can drop the node even on axes that added it.
 */
package chart.xml;

import java.util.ArrayList;

// Collects the layout nodes along a diagram axis from a node: 0 self, 1 children, 2 descendants,
// 3 descendants or self, 4 parent, 5 ancestors, 6 ancestors or self, 7 following siblings,
// 8 preceding siblings, 9 following, 10 preceding, 11 root, 12 none.
public class AxisIterator
{
	public int axis;
	public boolean includeSelf;

	public AxisIterator(int axis, boolean includeSelf)
	{
		this.axis = axis;
		this.includeSelf = includeSelf;
	}

	public ArrayList<LayoutNode> collect(LayoutNode node)
	{
		ArrayList<LayoutNode> found = new ArrayList<>();
		switch (axis)
		{
			case 0:
				found.add(node);
				break;
			case 1:
				for (BoxNode child = node.firstBox; child != null; child = child.nextBox)
					if (child instanceof LayoutNode)
						found.add((LayoutNode) child);
				break;
			case 2:
			case 3:
				addTree(node, found);
				// addTree puts the node first, so dropping index 0 turns descendants-or-self into
				// descendants.
				if (axis == 2)
					found.remove(0);
				break;
			case 4:
				if (node.parent != null)
					found.add(node.parent);
				break;
			case 5:
			case 6:
				// Axis 6 starts at the node itself, axis 5 at its parent.
				for (LayoutNode up = axis == 6 ? node : node.parent; up != null; up = up.parent)
					found.add(up);
				break;
			case 7:
				for (BoxNode sib = node.nextBox; sib != null; sib = sib.nextBox)
					if (sib instanceof LayoutNode)
						found.add((LayoutNode) sib);
				break;
			case 8:
				for (BoxNode sib = node.prevBox; sib != null; sib = sib.prevBox)
					if (sib instanceof LayoutNode)
						found.add((LayoutNode) sib);
				break;
			case 9:
			case 10:
			{
				ArrayList<LayoutNode> all = new ArrayList<>();
				addTree(node.getRoot(), all);
				int at = all.indexOf(node);
				// Following is whatever comes after the node in a pre-order walk of the whole
				// tree, preceding whatever comes before it. So ancestors count as preceding and
				// descendants as following.
				found.addAll(axis == 9 ? all.subList(at + 1, all.size()) : all.subList(0, at));
				break;
			}
			case 11:
				found.add(node.getRoot());
				break;
			// Axis 12 and any other number yield an empty list.
			default:
				break;
		}
		// remove(Object) drops only the first entry equal to the node.
		if (!includeSelf)
			found.remove(node);
		return found;
	}

	// The node and its descendants in document order.
	public static void addTree(LayoutNode node, ArrayList<LayoutNode> out)
	{
		out.add(node);
		for (BoxNode child = node.firstBox; child != null; child = child.nextBox)
			if (child instanceof LayoutNode)
				addTree((LayoutNode) child, out);
	}
}
