package chart.xml;

// A story element laid out in a widget: its type code, its run extent and, for shapes, its
// size, timing and styles.
public class ElementNode extends TreeNode
{
	public int typeCode;
	public int nodeType;
	public int size;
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

	// As a laid-out run of text (thousandths of a point): its format, left edge and baseline in its
	// block, ascent, descent, raise above the baseline, letter spacing, and how it is drawn.
	public CharFormat format = new CharFormat();
	public int left;
	public int baseline;
	public int ascent;
	public int descent;
	public int raise;
	public int spacing;
	public boolean kerning;
	public boolean complexScript;
	public boolean glyphSubstitution;
	public ShapeWrapper wrapper;
	public int leaderType;
	// its text border: shown at all, with the left edge, closed after this run
	public boolean border;
	public boolean borderStart;
	public boolean borderEnd;

	public void setFormat(CharFormat format)
	{
		this.format = format;
	}

	public int getAscent()
	{
		return ascent;
	}

	public int getDescent()
	{
		return descent;
	}

	public int getLineHeight()
	{
		return ascent + descent;
	}

	public int getRaise()
	{
		return raise;
	}

	public int getSpacing()
	{
		return spacing;
	}

	public boolean isKerning()
	{
		return kerning;
	}

	public boolean isComplexScript()
	{
		return complexScript;
	}

	public app.util.TextMeasurer getShaper()
	{
		return format.getMeasurer();
	}

	public boolean hasGlyphSubstitution()
	{
		return glyphSubstitution;
	}

	public ShapeWrapper getWrapper()
	{
		return wrapper;
	}

	// 1 dots, 2 hyphens, 3 and 4 underscores, 5 middle dots, else none
	public int getLeaderType()
	{
		return leaderType;
	}

	public boolean hasBorder()
	{
		return border;
	}

	// side 4 is the left edge
	public boolean hasBorderSide(short side)
	{
		return side == 4 && borderStart;
	}

	public boolean closesBorder()
	{
		return borderEnd;
	}

	// Width of count glyphs of the id in its font (thousandths); glyphs of vanished text (flag 4096)
	// and glyphs the font lacks take none.
	public int getCharWidth(int glyph, int count)
	{
		app.util.GlyphEntry entry = format.getMeasurer().font.glyphMap.glyphsById.get(glyph);
		if (entry == null || (format.flags & 4096) != 0)
			return 0;
		return Math.round(format.getMeasurer().getRawAdvance(entry.advanceWidth) * 1000) * count;
	}

	// the offset glyphs of its format are drawn at
	public int getGlyphOffset(int glyph)
	{
		return format.offset;
	}

	// measures its text in its format
	public void layout()
	{
		app.util.TextMeasurer measurer = format.getMeasurer();
		width = Math.round(measurer.measureWidth(rawText) * 1000);
		ascent = Math.round(measurer.getAscent() * 1000);
		descent = Math.round(measurer.getDescent() * 1000);
		height = ascent + descent;
	}

	// the text body of the shape it is set in, if any
	public TextBody textBox;

	public TextBody getTextBox()
	{
		return textBox;
	}

	// the block it is laid out in
	public Container paragraph;

	public void setParagraph(Container paragraph)
	{
		this.paragraph = paragraph;
	}

	public Container getParagraph()
	{
		return paragraph;
	}

	// the id of the object this element shows and whether it keeps a fixed place
	public int id;
	public boolean fixed;

	public int getId()
	{
		return id;
	}

	public boolean isFixed()
	{
		return fixed;
	}

	// as a line's element: its category (5121 a paragraph mark), its fixed width (-1 none) and
	// the font its sizes come from
	public int category;
	public int fixedWidth = -1;
	public FontSpec fontRef = new FontSpec();

	public int getCategory()
	{
		return category;
	}

	public boolean hasFixedWidth()
	{
		return fixedWidth >= 0;
	}

	// a block-level node ends the run of a paragraph part's content
	public boolean isBoundary()
	{
		return NodeTypes.isBlock(getNodeType());
	}

	// the first of the runs the element is laid out in
	public RunChain firstRun;

	public int getBaseline()
	{
		return baseline;
	}
}
