package app.util;

import deviceid.TypeCodeMapper;
import java.util.ArrayList;

// A group of the drawing tree: its children, transform and clip element.
public class PartList extends NodeBase implements DrawMode {
	public ArrayList<NodeBase> items = new ArrayList<>();
	public Matrix matrix;
	public Element element;
	public Matrix transform;
	public PathData clip;

	public void add(NodeBase node) {
		items.add(node);
	}

	public void setItems(ArrayList<NodeBase> items) {
		this.items = items;
	}

	// A copy with copies of all nodes below it.
	public PartList cloneTree() {
		PartList p = (PartList) copy();
		p.items.replaceAll(n -> n instanceof PartList ? ((PartList) n).cloneTree() : (NodeBase) n.copy());
		return p;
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
