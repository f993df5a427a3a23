package chart.xml;

import app.util.LayoutItem;
import app.util.Matrix;

// Paints a content shape into the context's current group, moved to the frame's origin.
public class ContentPainter
{
	public LayoutContext context;
	public LayoutItem shape;
	public long origin;

	public ContentPainter(LayoutContext context, LayoutItem shape, long origin)
	{
		this.context = context;
		this.shape = shape;
		this.origin = origin;
	}

	public void paint()
	{
		if (shape == null)
			return;
		LayoutItem item = shape.copy();
		Matrix m = new Matrix();
		m.translate(Float.intBitsToFloat((int) origin), geometry.PointMath.getY(origin), 0);
		if (item.matrix != null)
			m.set(item.matrix);
		item.matrix = m;
		context.getCurrentGroup().add(item);
	}
}
