package chart.xml;

import java.util.ArrayDeque;

// Where a chart draws: the open groups (the innermost first), the chart's pen, the chart size
// (EMU) that user shapes are placed by, the legend's side and room, and the render options.
public class DrawContext
{
	public ChartPart part;
	public ArrayDeque<common.Group> stack = new ArrayDeque<>();
	public ChartPen pen;
	public long scale;
	public int titlePosition;
	public float titleOffset;
	public RenderOptions settings;
	// the chart being laid out, set by its layout
	public ChartModel chart;

	public DrawContext(ChartPart part, common.RenderContext context)
	{
		this.part = part;
		settings = context.options;
		scale = context.size;
		pen = new ChartPen(new ChartShapeFormat(part.getShapeProperties()));
		stack.push(new common.Group());
	}

	public common.Group current()
	{
		return stack.peek();
	}

	public void pop()
	{
		stack.pop();
	}

	// A group added to the current one; layer names what it holds (14 error bars).
	public common.Group createGroup(int layer)
	{
		common.Group group = new common.Group();
		group.link = layer;
		current().add(group);
		return group;
	}
}
