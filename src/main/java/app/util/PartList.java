package app.util;

import deviceid.TypeCodeMapper;
import java.util.ArrayList;

// A group of the drawing tree: its children, transform and clip element.
public class PartList extends NodeBase implements DrawMode {
	public ArrayList<NodeBase> items = new ArrayList<>();
	public Matrix matrix;
	public Element element;
	public Matrix transform;
	// a leading group that takes its shape's own size
	public boolean usesShapeSize;
	public PathData clip;
	public Object link;
	// drawn as one image; laid out right to left
	public boolean rasterize;
	public boolean rightToLeft;
	// the outline traced around the group, when there is one
	public PointBuffer points;

	public void add(NodeBase node) {
		items.add(node);
	}

	public void addAll(java.util.Collection<? extends NodeBase> nodes) {
		items.addAll(nodes);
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

	// The box around the clip path's points, null without a clip.
	public Rectangle getClipBounds() {
		if (clip == null)
			return null;
		float x0 = Float.MAX_VALUE, y0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE, y1 = -Float.MAX_VALUE;
		for (PathMarker figure : clip.figures) {
			for (Object segment : figure.segments) {
				long[] points = segment instanceof CurveSegment
						? new long[] { ((CurveSegment) segment).start, ((CurveSegment) segment).control1, ((CurveSegment) segment).control2, ((CurveSegment) segment).end }
						: java.util.Arrays.copyOf(((PolylineSegment) segment).points.items, ((PolylineSegment) segment).points.size);
				for (long p : points) {
					float x = Float.intBitsToFloat((int) p), y = geometry.PointMath.getY(p);
					x0 = Math.min(x0, x);
					y0 = Math.min(y0, y);
					x1 = Math.max(x1, x);
					y1 = Math.max(y1, y);
				}
			}
		}
		return x0 > x1 ? Rectangle.EMPTY : new Rectangle(x0, y0, x1 - x0, y1 - y0);
	}

	public void insert(int index, NodeBase node) {
		items.add(index, node);
	}

	public int size() {
		return items.size();
	}

	public NodeBase get(int index) {
		return items.get(index);
	}

	public LayoutBounds layout = new LayoutBounds();

	// As a page's group: the form field it shows and the handlers attached for when it is written.
	public FieldItem field;
	public java.util.ArrayList<Object> handlers = new java.util.ArrayList<>();

	public void attach(Object handler) {
		handlers.add(handler);
	}
}
