package chart.xml;

import app.util.LayoutItem;
import java.util.ArrayList;

// What an item shows: its shape, labels and the anchor lines from it to other shapes.
public class ItemContent
{
	public SectionItem item;
	public LayoutItem shape;
	public ArrayList<String> labels = new ArrayList<>();
	public ArrayList<AnchorLine> lines = new ArrayList<>();
	public ContentPainter painter;

	// paints the shape, and starts each anchor line from the frame
	public void render(LayoutFrame frame, LayoutContext context)
	{
		if (painter != null)
			painter.paint();
		for (AnchorLine line : lines)
		{
			line.owner = new common.Pair(context, item);
			line.sourceBounds = frame.bounds();
			line.targetBounds = line.target.bounds;
		}
	}
}
