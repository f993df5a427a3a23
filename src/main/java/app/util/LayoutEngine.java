/*
 * Computes a part list's box on the page by gathering the corners of every nested item's box and
 * then bounding them. measure starts collect with the identity matrix. collect recurses into
 * nested part lists, cloning the matrix at each level, and add pushes each transformed corner set
 * into one shared point list. The two flags widen item boxes by half the pen width and cut the
 * result to the group's clip.
 */
package app.util;

import app.font.FontUtils;

// Measures laid-out parts: the bounds of their outlines and images on the page.
public class LayoutEngine
{
	// widen outlines by half their stroke width; keep to the group's clip
	public boolean withStrokes;
	public boolean clipped;

	public LayoutEngine(boolean withStrokes, boolean clipped)
	{
		this.withStrokes = withStrokes;
		this.clipped = clipped;
	}

	public Rectangle measure(PartList parts)
	{
		// Mode 1 returns the stored bounds unmeasured.
		if(parts.layout.mode == 1)
			return parts.layout.bounds;
		LongList points = new LongList();
		collect(parts, new Matrix(), points);
		Rectangle r = FontUtils.computeBounds(points, null);
		if(clipped && parts.clip != null)
		{
			Rectangle c = ClipParser.parse(parts.clip);
			// Intersects with the clip box: r spanning x 0 to 100 and a clip spanning 50 to 200
			// give x 50 with width 50, and disjoint boxes get width 0.
			float x = Math.max(r.x, c.x), y = Math.max(r.y, c.y);
			r = new Rectangle(x, y, Math.max(0, Math.min(r.right(), c.right()) - x), Math.max(0, Math.min(r.bottom(), c.bottom()) - y));
		}
		return r;
	}

	private void collect(PartList parts, Matrix outer, LongList points)
	{
		// Cloned so that a nested group's transform never leaks into its siblings' matrix.
		Matrix m = outer.clone();
		if(parts.transform != null)
			m.set(parts.transform);
		for(NodeBase node : parts.items)
		{
			if(node instanceof PartList)
				collect((PartList) node, m, points);
			else if(node instanceof RenderNode)
				add(FontUtils.rectCorners(((RenderNode) node).getBounds()), m, 0, points);
			else if(node instanceof LayoutItem && ((LayoutItem) node).outline != null)
			{
				LayoutItem item = (LayoutItem) node;
				Matrix im = m.clone();
				if(item.matrix != null)
					im.set(item.matrix);
				Rectangle r = ClipParser.parse(item.outline);
				// the pen PaintStyle draws: the border, else the stroke
				PartBorder pen = item.border != null ? item.border : item.stroke;
				add(FontUtils.rectCorners(r), im, withStrokes && pen != null ? pen.width/2 : 0, points);
			}
		}
	}

	private static void add(long[] corners, Matrix m, float grow, LongList points)
	{
		// Treats corners[0] and corners[2] as opposite corners, so a 0,0 to 10,10 box grown by 1
		// becomes -1,-1 with size 12.
		if(grow != 0)
			corners = FontUtils.rectCorners(new Rectangle(Float.intBitsToFloat((int) corners[0]) - grow, geometry.PointMath.getY(corners[0]) - grow,
				Float.intBitsToFloat((int) corners[2]) - Float.intBitsToFloat((int) corners[0]) + 2*grow, geometry.PointMath.getY(corners[2]) - geometry.PointMath.getY(corners[0]) + 2*grow));
		m.transformPoints(corners, corners.length);
		for(long p : corners)
			points.add(p);
	}
}
