package chart.xml;

import java.util.ArrayList;

// A page to draw: its node, setup, blocks, annotations (comments, revisions, fields) and the
// comment nodes shown beside it. A page with annotations is drawn scaled (under transform).
public class PageBox extends BlockElement
{
	public PageSetup setup;
	public FloatRecord floatRecord;
	public boolean mirrored;
	public Object transform;
	public ArrayList<BlockElement> blocks = new ArrayList<>();
	public ArrayList<AnnotationBox> annotations = new ArrayList<>();
	public ArrayList<CommentNode> comments = new ArrayList<>();
	public int revisions;
	public int contentRight;

	public PageBox(PageNode node, PageSetup setup, float width, float height)
	{
		super(node, 0f, 0f, width, height);
		this.setup = setup;
	}

	public boolean isScaled()
	{
		return !annotations.isEmpty() || !comments.isEmpty() || revisions > 0;
	}

	// with open: only comments not yet processed count
	public boolean hasComments(boolean open)
	{
		for (AnnotationBox a : annotations)
			if (a.node instanceof CommentNode && (!open || !a.getAnnotation().processed))
				return true;
		return !comments.isEmpty();
	}

	public boolean hasRevisions()
	{
		return revisions > 0;
	}

	public ArrayList<AnnotationBox> getAnnotations()
	{
		return annotations;
	}

	public ArrayList<CommentNode> getCommentNodes()
	{
		return new ArrayList<>(comments);
	}

	public int getContentRight()
	{
		return contentRight;
	}

	public void accept(LayoutVisitor visitor)
	{
		visitor.enterPage(this);
		for (BlockElement block : blocks)
		{
			if (block instanceof BlockBox)
				((BlockBox) block).accept(visitor);
			else if (block instanceof GraphicBox)
				((GraphicBox) block).accept(visitor);
			else if (block instanceof ChangeBarBox)
				((ChangeBarBox) block).accept(visitor);
		}
		visitor.leavePage(this);
	}
}
