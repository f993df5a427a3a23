package chart.xml;

import app.util.PartList;
import java.util.ArrayDeque;

// What the layout of one chart page shares: its packed size, the document drawn, the layers and the open groups.
public class LayoutContext
{
	// width float bits low, height high
	public long size;
	public Object context;
	public Element page;
	public Padding padding = new Padding();
	public TitleFrame frame = new TitleFrame();
	public LayoutOwner owner = new LayoutOwner();
	public PartList[] layers = new PartList[25];
	public ArrayDeque<PartList> groupStack = new ArrayDeque<>();
	// a section's layout: the grid of its pair items, the border strategies, the first frame's bounds
	public LayoutGrid grid = new LayoutGrid();
	public BorderStrategies strategies = new BorderStrategies();
	public app.util.Rectangle firstFrameBounds = app.util.Rectangle.EMPTY;

	public PartList layer(int i)
	{
		if (layers[i] == null)
			layers[i] = new PartList();
		return layers[i];
	}

	// a new group in layer i
	public PartList createGroup(int i)
	{
		PartList group = new PartList();
		layer(i).add(group);
		return group;
	}

	public PartList getCurrentGroup()
	{
		return groupStack.peek();
	}

	public void endGroup()
	{
		groupStack.pop();
	}

	// what the formats of the points drawn are evaluated against
	public java.util.function.Supplier<EvalContext> options;
}
