package app.util;

// Writes laid-out pages as markup: pages, groups, shapes, text, images and anchors, each through its own call.
public abstract class BaseConverter
{
	public MarkupWriter writer;
	public Object resources;

	public BaseConverter(RenderContext context)
	{
		writer = new MarkupWriter(context.output, false);
		resources = context.resources;
	}

	public abstract void beginPage(FlowBox page);

	public abstract void beginGroup(PartList group);

	public abstract void endGroup(PartList group);

	public abstract void drawShape(LayoutItem item);

	public abstract void drawText(TextRun run);

	public abstract void drawImage(RenderNode image);

	public abstract void drawAnchor(Anchor anchor);

	public abstract void endDocument();

	// A link wraps what follows in an anchor element, in a new window when asked.
	public void openLink(Object link, boolean newWindow)
	{
		if(link == null)
			return;
		writer.startElement("a");
		writer.attribute("href", String.valueOf(link));
		if(newWindow)
			writer.attribute("target", "_blank");
	}

	public void closeLink(Object link)
	{
		if(link != null)
			writer.endElement(true);
	}
}
