package chart.xml;

import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.NodeBase;
import app.util.TextNode;

// The revision markup of runs: their text and lines drawn in the revision colour, in a group
// marked as a change.
public class ShapeWrapper
{
	public RenderOptions settings;
	public ColorValue color = ColorValue.DEFAULT;

	public NodeBase wrap(TextNode run, float after, float total)
	{
		run.color = color;
		render.GroupNode group = new render.GroupNode(CHANGE);
		group.add(run);
		return group;
	}

	public NodeBase wrapLine(LayoutItem line)
	{
		line.stroke.color = color;
		render.GroupNode group = new render.GroupNode(CHANGE);
		group.add(line);
		return group;
	}

	public static final int CHANGE = 0x10000;
}
