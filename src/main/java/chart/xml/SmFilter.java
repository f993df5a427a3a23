package chart.xml;

import app.util.BorderStyle;
import app.util.ColorValue;
import app.util.ItemStyle;
import app.util.LayoutItem;
import app.util.PartList;
import app.util.PathMarker;
import app.util.Rectangle;

// An inner shadow built from outlines: for each item, the area round it (its box grown by the radius,
// held as width, less the item) in the colour, clipped to the item, for a blur to soften inwards.
public class SmFilter extends OutlineCollector
{
	public ColorValue color;

	public SmFilter(double radius, ColorValue color, int mode)
	{
		super((float) radius);
		this.color = color;
	}

	@Override
	public void visitItem(LayoutItem item)
	{
		if (item.outline == null)
			return;
		LayoutItem shadow = new LayoutItem(item.outline.copy());
		shadow.outline.transformBy(placing(item));
		shadow.clip = shadow.outline.copy();
		Rectangle box = app.util.ClipParser.parse(shadow.outline);
		shadow.outline.figures.add(PathMarker.fromRectangle(Rectangle.inflate(box, width, width)));
		shadow.style = new ItemStyle();
		shadow.fill = new BorderStyle(color);
		result.add(shadow);
	}

	@Override
	public PartList getResult()
	{
		return result;
	}
}
