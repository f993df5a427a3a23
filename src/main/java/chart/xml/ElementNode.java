package chart.xml;

// A story element laid out in a widget: its type code, its run extent and, for shapes, its
// size, timing and styles.
public class ElementNode extends TreeNode
{
	public int typeCode;
	public int nodeType;
	public int size;
	public int top;
	public boolean margin;
	public boolean ignorable;
	public NodeBox definition;
	public String rawText;
	public int shapeType;
	public int opacityMode;
	public boolean timed;
	public int startTime;
	public int timeBase;
	public int effectDuration;
	public int step;
	public StyleRef styleRef;
	public ShapeStyles styles = new ShapeStyles();
	public RootNode document;
	public AttributeBag attributes = new AttributeBag();
	public ShapeLayout layout;
	public int anchorKind;
	public int wrapSide;
	public FieldInfo fieldInfo;

	{
		config = new BoxConfig();
	}

	public int fieldDepth;

	public RootNode getDocument()
	{
		return document;
	}

	public void setAttributes(AttributeBag source)
	{
		attributes = new AttributeBag();
		attributes.putAll(source);
	}

	public boolean hasLayout()
	{
		return layout != null;
	}

	public void ensureLayout()
	{
		if (layout == null)
			layout = new ShapeLayout();
	}

	public WrapInfo getWrap()
	{
		return layout == null ? null : layout.wrap;
	}

	public boolean isBehindText()
	{
		return layout != null && layout.behindText;
	}

	public int getAnchorKind()
	{
		return anchorKind;
	}

	public void setAnchorKind(int anchorKind)
	{
		this.anchorKind = anchorKind;
	}

	public int getWrapSide()
	{
		return wrapSide;
	}

	public void setWrapSide(int wrapSide)
	{
		this.wrapSide = wrapSide;
	}

	public FieldInfo getFieldInfo()
	{
		return fieldInfo;
	}

	public boolean isInField()
	{
		return fieldDepth > 0;
	}

	// A run with no text and no extent.
	public boolean isEmptyRun()
	{
		return size == 0 && (rawText == null || rawText.isEmpty());
	}

	public LinkTarget getNextNode()
	{
		return (LinkTarget) next;
	}

	public int getTypeCode()
	{
		return typeCode;
	}

	public int getNodeType()
	{
		return nodeType;
	}

	public NodeBox getDefinition()
	{
		return definition;
	}

	public TreeNode getOwner()
	{
		return owner;
	}

	public boolean isIgnorable()
	{
		return ignorable;
	}

	public boolean hasMargin()
	{
		return margin;
	}

	public int getSize()
	{
		return size;
	}

	@Override
	public int getEnd()
	{
		return start + size;
	}

	public boolean isSpacer()
	{
		return false;
	}

	public LinkTarget getNextSibling()
	{
		return (LinkTarget) next;
	}

	// The margin elements on either side that take over as a run's boundary.
	public ElementNode getLeadingMargin()
	{
		return next instanceof ElementNode && ((ElementNode) next).margin ? (ElementNode) next : null;
	}

	public ElementNode getTrailingMargin()
	{
		return previous instanceof ElementNode && ((ElementNode) previous).margin ? (ElementNode) previous : null;
	}

	// The nearest owner (or this node, if self) of one of the node types that carries text info.
	public TextInfo findTextInfo(boolean self, int... nodeTypes)
	{
		for (TreeNode node = self ? this : owner; node != null; node = node.owner)
		{
			if (node instanceof TextInfo)
			{
				for (int nodeType : nodeTypes)
					if (((ElementNode) node).nodeType == nodeType)
						return (TextInfo) node;
			}
		}
		return null;
	}

	public String getRawText()
	{
		return rawText;
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	// Shape bounds in thousandths of a point.
	public app.util.Bounds getBounds()
	{
		return new app.util.Bounds(start, top, width, height);
	}

	public BaseNode getGroup()
	{
		return container == null ? null : container.getGroup();
	}

	public int getShapeType()
	{
		return shapeType;
	}

	public int getOpacityMode()
	{
		return opacityMode;
	}

	public boolean isTimed()
	{
		return timed;
	}

	public int getStartTime()
	{
		return startTime;
	}

	public int getTimeBase()
	{
		return timeBase;
	}

	public int getEffectDuration()
	{
		return effectDuration;
	}

	public int getStep()
	{
		return step;
	}

	public StyleRef getStyleRef()
	{
		return styleRef;
	}

	public int getRecordType()
	{
		return typeCode;
	}

	public AttributeBag getProperties()
	{
		return attributes;
	}
}
