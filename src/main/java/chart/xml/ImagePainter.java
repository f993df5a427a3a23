package chart.xml;

import app.util.BorderStyle;
import app.util.LayoutItem;
import app.util.PartList;
import app.util.Rectangle;
import app.util.RenderNode;
import geometry.PointMath;

// Paints a background fill's picture (or its colour) at a spec's size.
public class ImagePainter
{
	public Object owner;
	public Object imageStore;
	public Object imageSource;
	public boolean forBackground;

	public ImagePainter(Object owner, Object imageStore, Object imageSource)
	{
		this.owner = owner;
		this.imageStore = imageStore;
		this.imageSource = imageSource;
	}

	// a group holding the picture at the spec's size at the origin
	public PartList paint(ImageSpec spec, boolean clip)
	{
		PartList part = new PartList();
		float width = Float.intBitsToFloat((int) spec.size), height = PointMath.getY(spec.size);
		FillSpec fill = spec.background.getFill();
		if (fill.getImage() != null)
		{
			part.add(new RenderNode(0L, spec.size, fill.getImage()));
		}
		else
		{
			LayoutItem rect = LayoutItem.fromRect(new Rectangle(0f, 0f, width, height));
			rect.fill = new BorderStyle(fill.color);
			part.add(rect);
		}
		return part;
	}
}
