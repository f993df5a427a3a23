package chart.xml;

// A laid-out page: its size (packed points), place in the document, margins and extent of its
// body (thousandths of a point), its properties, shape layers and sections.
public class PageNode extends BaseNode
{
	public long size;
	public Object layoutInfo;
	public String pageLabel;
	public int pageIndex;
	public int margin;
	public int mirroredMargin;
	public int bottom;
	public PageProperties properties = new PageProperties();
	public Object backgroundLayer;
	public Object foregroundLayer;
	public ShapeList shapes;

	public long getSize()
	{
		return size;
	}

	public Object getLayoutInfo()
	{
		return layoutInfo;
	}

	public String getPageLabel()
	{
		return pageLabel;
	}

	public int getPageIndex()
	{
		return pageIndex;
	}

	public int getMargin()
	{
		return margin;
	}

	public int getMirroredMargin()
	{
		return mirroredMargin;
	}

	// the body's top and bottom on the page (the renderer asks without the margins' content)
	public int getTop(boolean withMargins)
	{
		return top;
	}

	public int getBottom(boolean withMargins)
	{
		return bottom;
	}

	public PageProperties getPageProperties()
	{
		return properties;
	}

	// the page's shapes; with create an empty list when it has none
	public ShapeList getShapes(boolean create)
	{
		if (shapes == null && create)
			shapes = new ShapeList();
		return shapes;
	}

	public PageInfo info = new PageInfo(0L);

	@Override
	public RootNode getDocument()
	{
		return document != null ? document : super.getDocument();
	}

	public RootNode document;
}
