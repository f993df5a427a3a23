package chart.xml;

// Visits the laid-out elements of a page; a visitor overrides the steps it cares about.
public abstract class LayoutVisitor
{
	public void enter(LayoutElement element)
	{
		if (element instanceof LineLayout)
			renderBackground((LineLayout) element);
		else if (element instanceof NodeLayout && element.firstNode instanceof BaseNode)
			visitContent(((BaseNode) element.firstNode).startChild, ((BaseNode) element.firstNode).endChild);
	}

	// The boxes of a line's content from first to last (null: to the end), in order: groups round
	// their own content, inline objects with their own lines, change marks (a deleted stretch struck
	// through), pictures, check boxes, span marks (closing a form field's box), note references
	// (before their text), form fields, tabs (special runs) and text runs.
	public void visitContent(LayoutNode first, LayoutNode last)
	{
		for (LayoutNode node = first; node != null; node = node == last ? null : node.next)
		{
			if (node instanceof GroupNode)
				new GroupBox((GroupNode) node, null).accept(this);
			else if (node instanceof MarkerNode)
			{
				MarkerBox mark = new MarkerBox((MarkerNode) node);
				mark.accept(this);
				if (!((MarkerNode) node).isInsertion())
					drawStrikethrough(new StrikeBox((MarkerNode) node, new app.util.Rectangle(mark.getX(), mark.getY(), mark.getWidth(), mark.getHeight())));
			}
			else if (node instanceof GraphicNode)
				new GraphicBox((GraphicNode) node).accept(this);
			else if (node instanceof LinkElement)
				visitShape(new RectElement((LinkElement) node));
			else if (node instanceof BookmarkNode && ((BookmarkNode) node).span != null)
				endTextBox(new FormFieldElement((BookmarkNode) node, null));
			else if (node instanceof ElementNode)
			{
				ElementNode element = (ElementNode) node;
				if (element instanceof ReferenceElement)
					visitArc(new FootnoteRef((ReferenceElement) element));
				if (element.firstRun instanceof RunLink && ((RunLink) element.firstRun).isInline())
					new InlineBox(((RunLink) element.firstRun).line).accept(this);
				else if (element.getFieldInfo() != null && element.getFieldInfo().data != null)
					beginTextBox(new FormFieldElement(element, element.getFieldInfo().data));
				else if (element.getShapeType() == 12803)
					drawSpecialRun(new ContainerElement(element));
				else if (ElementKinds.isText(element.getShapeType()))
					drawTextRun(new TextRunBox(element, 0));
			}
		}
	}

	public void leave(LayoutElement element)
	{
		if (element instanceof LineLayout)
			renderBlock((LineLayout) element);
	}

	// As a page visitor: which parts it draws (flags), and a step for each box it passes.
	public int flags;

	public LayoutVisitor(int flags)
	{
		this.flags = flags;
	}

	public void beginBlock(BlockBox box)
	{
	}

	public void queueTextRun(TextRunBox run)
	{
	}

	public void endTextBox(FormFieldElement box)
	{
	}

	public void renderBlock(LineLayout line)
	{
	}

	public void leavePage(PageBox box)
	{
	}

	public void endInline(InlineBox box)
	{
	}

	public void enterPage(PageBox box)
	{
	}

	public void endGroup(GroupBox box)
	{
	}

	public void renderGraphic(GraphicBox box)
	{
	}

	public void beginInline(InlineBox box)
	{
	}

	public void renderTextRun(TextLine box)
	{
	}

	public void renderBackground(LineLayout line)
	{
	}

	public void endMarker(MarkerBox box)
	{
	}

	public void beginGroup(GroupBox box)
	{
	}

	public void renderInlineText(TextLine box)
	{
	}

	public void endBlock(BlockBox box)
	{
	}

	public void beginMarker(MarkerBox box)
	{
	}

	public void renderHighlight(ChangeBarBox box)
	{
	}

	public void drawTextRun(TextRunBox run)
	{
	}

	public void drawSpecialRun(SpecialRunBox run)
	{
	}

	public void drawStrikethrough(StrikeBox box)
	{
	}

	public void visitPath(PathBox box)
	{
	}

	public void visitClip(ChangeBarBox box)
	{
	}

	public boolean isTransparent()
	{
		return false;
	}

	public void endFrame()
	{
	}

	public void endItem()
	{
	}

	public void setBlendMode(int mode)
	{
	}

	public void endGraphic(GraphicBox box)
	{
	}

	public void beginTextBox(FormFieldElement box)
	{
	}

	public void visitLine(ShapeKindResolver box)
	{
	}

	public void visitShape(RectElement box)
	{
	}

	public void visitArc(FootnoteRef box)
	{
	}
}
