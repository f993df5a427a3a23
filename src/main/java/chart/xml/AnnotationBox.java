package chart.xml;

import app.util.RegionList;

// A comment, revision or form field shown on a page: its annotation and the regions it covers.
public class AnnotationBox extends BlockElement
{
	public Annotation annotation;
	public RegionList regions = new RegionList();

	public AnnotationBox(LayoutBox node, Annotation annotation)
	{
		super(node, 0f, 0f, 0f, 0f);
		this.annotation = annotation;
	}

	public Annotation getAnnotation()
	{
		return annotation;
	}

	public RegionList getRegions(PageBox page)
	{
		return regions;
	}

	// its text, drawn in the comment pane
	public java.util.ArrayList<BlockBox> blocks = new java.util.ArrayList<>();

	public void accept(LayoutVisitor visitor)
	{
		for (BlockBox block : blocks)
			block.accept(visitor);
	}
}
