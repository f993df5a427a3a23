package app.util;

import deviceid.TypeCodeMapper;
import java.util.ArrayList;

// A group of the drawing tree: its children, transform and clip element.
public class PartList extends NodeBase {
	public ArrayList<NodeBase> items = new ArrayList<>();
	public Matrix matrix;
	public Element element;

	public void add(NodeBase node) {
		items.add(node);
	}

	@Override
	public Object copy() {
		try {
			PartList p = (PartList) clone();
			p.items = new ArrayList<>(items);
			return p;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void accept(TypeCodeMapper visitor) {
		visitor.startGroup(this);
		for (NodeBase node : items) {
			node.accept(visitor);
		}
		visitor.endGroup(this);
	}
}
