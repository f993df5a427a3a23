package chart.xml;

import java.util.ArrayDeque;

import app.util.BorderStyle;
import app.util.ColorValue;
import app.util.ItemStyle;
import app.util.LayoutItem;
import app.util.Matrix;
import app.util.PartList;
import app.util.PathMarker;
import app.util.Rectangle;
import deviceid.TypeCodeMapper;

// An inner shadow built from outlines: for each item, the area round it (its box grown by the radius,
// less the item) in the colour, clipped to the item, for a blur to soften inwards. mode is the shape's
// effects mode.
public class SmFilter extends TypeCodeMapper
{
	public double radius;
	public ColorValue color;
	public int mode;
	public PartList result = new PartList();
	public ArrayDeque<Matrix> transforms = new ArrayDeque<>();

	public SmFilter(double radius, ColorValue color, int mode)
	{
		super(1);
		this.radius = radius;
		this.color = color;
		this.mode = mode;
		transforms.push(new Matrix());
	}

	@Override
	public void startGroup(PartList group)
	{
		Matrix m = transforms.peek().clone();
		if (group.transform != null)
			m.set(group.transform);
		transforms.push(m);
	}

	@Override
	public void endGroup(PartList group)
	{
		transforms.pop();
	}

	@Override
	public void visitItem(LayoutItem item)
	{
		if (item.outline == null)
			return;
		Matrix m = transforms.peek().clone();
		if (item.matrix != null)
			m.set(item.matrix);
		LayoutItem shadow = new LayoutItem(item.outline.copy());
		shadow.outline.transformBy(m);
		shadow.clip = shadow.outline.copy();
		Rectangle box = app.util.ClipParser.parse(shadow.outline);
		float grow = (float) radius;
		shadow.outline.figures.add(PathMarker.fromRectangle(new Rectangle(box.x - grow, box.y - grow, box.width + 2 * grow, box.height + 2 * grow)));
		shadow.style = new ItemStyle();
		shadow.fill = new BorderStyle(color);
		result.add(shadow);
	}

	public PartList getResult()
	{
		return result;
	}
}
