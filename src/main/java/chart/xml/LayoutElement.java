package chart.xml;

// Which points a layout rule walks: axes, point types, start, count and step.
public class LayoutElement
{
	public int[] axes;
	public int[] ptTypes;
	public boolean[] hideLastTrans;
	public int start;
	public int count;
	public int step;

	// As a shape's element: the tree node it shows and when it shows.
	public TreeNode owner;
	public long time;

	public LayoutElement()
	{
	}

	public LayoutElement(TreeNode owner)
	{
		this.owner = owner;
	}

	// Position in points of the owner's bounds.
	public float getLeft()
	{
		return ((ElementNode) owner).getBounds().x / 1000f;
	}

	public float getTop()
	{
		return ((ElementNode) owner).getBounds().y / 1000f;
	}

	public float getX()
	{
		return getLeft();
	}

	public String getText()
	{
		return null;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	public long getTimestamp()
	{
		return time;
	}

	public void accept(ElementVisitor visitor)
	{
		visitor.visit(this);
	}

	// As a math box: the group it shows, its parts in a row, its box and baseline in its parent and its drawn items.
	public LayoutContext context;
	public ElementGroup group;
	// 0: a part wrapper collecting routed children
	public byte kind;
	public java.util.ArrayList<LayoutElement> children = new java.util.ArrayList<>();
	public app.util.Bounds bounds = new app.util.Bounds();
	public float baseline;
	public app.util.PartList shapes = new app.util.PartList();
	public boolean measured;
	// least ascent and descent (setExtent); shift where the parent places it
	public float minAscent, minDescent;
	public float dx, dy;

	public LayoutElement(LayoutContext context, ElementGroup group)
	{
		this.context = context;
		this.group = group;
	}

	public LayoutElement(LayoutContext context, ElementGroup group, byte kind)
	{
		this(context, group);
		this.kind = kind;
	}

	public void add(LayoutElement elem)
	{
		children.add(elem);
	}

	// the parts side by side on one baseline
	public void layout()
	{
		float ascent = minAscent, descent = minDescent, x = 0;
		for (LayoutElement c : children)
		{
			c.measure();
			ascent = Math.max(ascent, c.baseline);
			descent = Math.max(descent, c.bounds.height - c.baseline);
		}
		for (LayoutElement c : children)
		{
			c.bounds.x = x + c.dx;
			c.bounds.y = ascent - c.baseline + c.dy;
			x += c.bounds.width;
		}
		bounds.width = x;
		bounds.height = ascent + descent;
		baseline = ascent;
		measured = true;
	}

	public void measure()
	{
		if (!measured)
			layout();
		measured = true;
	}

	// scales the measured box, its parts and items by sy down and sx across
	public void scale(float sy, float sx)
	{
		bounds.width *= sx;
		bounds.height *= sy;
		baseline *= sy;
		for (LayoutElement c : children)
		{
			c.bounds.x *= sx;
			c.bounds.y *= sy;
			c.scale(sy, sx);
		}
		app.util.Matrix m = new app.util.Matrix();
		m.scale(sx, sy);
		for (app.util.NodeBase item : shapes.items)
			((app.util.LayoutItem) item).outline.transformBy(m);
	}

	public void setExtent(LayoutElement elem, float ascent, float descent)
	{
		elem.minAscent = ascent;
		elem.minDescent = descent;
	}

	public LayoutFont getFont()
	{
		return group.font;
	}

	public float getFontSize()
	{
		return getFont().size;
	}

	public app.util.ColorValue getColor()
	{
		return group.color;
	}

	public float getAscent()
	{
		return baseline;
	}

	// the first part at any depth whose node has the role
	public LayoutElement findChild(int role)
	{
		for (LayoutElement c : children)
		{
			if (c.group != group && c.group.node.getRole() == role)
				return c;
			LayoutElement found = c.findChild(role);
			if (found != null)
				return found;
		}
		return null;
	}

	// whether its node or an enclosing one has one of the roles
	public boolean hasAnyKind(int[] roles)
	{
		for (ElementGroup g = group; g != null; g = g.parent)
			for (int role : roles)
				if (g.node.getRole() == role)
					return true;
		return false;
	}

	public boolean isNested()
	{
		return group.parent != null;
	}

	public boolean isEmpty()
	{
		return children.isEmpty() && shapes.items.isEmpty();
	}

	public boolean isBreakable()
	{
		return true;
	}

	// side gaps: a plain row takes none
	public void updateStart()
	{
	}

	public void updateEnd()
	{
	}

	// As a drawing element, kind is 0-5 for shapes, 7 line, 8 picture, 9 chart picture, 11 group,
	// 13 empty, 15 bitmap.
	public int getKind()
	{
		return kind;
	}

	// As a line: its first node and the node being visited.
	public LayoutNode firstNode;
	public LayoutNode currentNode;

	public LayoutElement(LayoutNode firstNode)
	{
		this.firstNode = firstNode;
	}

	public void accept(LayoutVisitor visitor)
	{
		visitor.enter(this);
		visitor.leave(this);
	}

	// How a node is drawn: 3 hides it (and the line it starts), 1 draws it.
	public static int getRenderMode(LayoutNode node)
	{
		return node.isVisible() ? 1 : 3;
	}
}
