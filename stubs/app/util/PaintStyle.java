// Stand-in for the library's raster renderer: fills and strokes the outlines of the parts with Android paths.
package app.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import geometry.PointMath;

public class PaintStyle
{
	// for drawing one bitmap onto another, scaled with filtering
	public static final Paint DEFAULT_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);

	// draws the items' areas, not their borders
	public boolean fillOnly;

	public PaintStyle(FontProvider fonts, GraphicsOptions graphics)
	{
	}

	public void paint(PartList parts, Painter painter)
	{
		// points to the image's pixels
		Matrix scale = new Matrix();
		scale.scale(painter.image.dpiX/72, painter.image.dpiY/72, 1);
		paint(parts, scale, painter);
	}

	private void paint(PartList parts, Matrix outer, Painter painter)
	{
		Matrix m = outer.clone();
		if(parts.transform != null)
			m.set(parts.transform);
		for(NodeBase node : parts.items)
		{
			if(node instanceof PartList)
				paint((PartList) node, m, painter);
			else if(node instanceof LayoutItem && ((LayoutItem) node).outline != null)
			{
				LayoutItem item = (LayoutItem) node;
				Matrix im = m.clone();
				if(item.matrix != null)
					im.set(item.matrix);
				Path path = new Path();
				if(item.style != null && item.style.fillMode == 0)
					path.setFillType(Path.FillType.EVEN_ODD);
				for(PathMarker figure : item.outline.figures)
				{
					boolean first = true;
					for(Object segment : figure.segments)
					{
						long[] pts = segment instanceof CurveSegment ? new long[] { ((CurveSegment) segment).start, ((CurveSegment) segment).control1, ((CurveSegment) segment).control2, ((CurveSegment) segment).end }
							: java.util.Arrays.copyOf(((PolylineSegment) segment).points.items, ((PolylineSegment) segment).points.size);
						im.transformPoints(pts, pts.length);
						if(first)
							path.moveTo(x(pts[0]), PointMath.getY(pts[0]));
						if(segment instanceof CurveSegment)
							path.cubicTo(x(pts[1]), PointMath.getY(pts[1]), x(pts[2]), PointMath.getY(pts[2]), x(pts[3]), PointMath.getY(pts[3]));
						else
							for(int i = first ? 1 : 0; i < pts.length; i++)
								path.lineTo(x(pts[i]), PointMath.getY(pts[i]));
						first = false;
					}
					if(figure.closed)
						path.close();
				}
				Paint paint = new Paint();
				paint.setAntiAlias(painter.mode.antiAlias);
				if(item.fill instanceof BorderStyle)
				{
					ColorValue c = ((BorderStyle) item.fill).color;
					paint.setColor(Color.argb(c.a, c.r, c.g, c.b));
					painter.canvas.drawPath(path, paint);
				}
				// the pen is the border, or else the item's stroke
				PartBorder pen = item.border != null ? item.border : item.stroke;
				if(!fillOnly && pen != null && (pen.color != null || pen.fill instanceof BorderStyle))
				{
					// a solid stroke brush goes before the plain colour
					ColorValue c = pen.fill instanceof BorderStyle ? ((BorderStyle) pen.fill).color : pen.color;
					paint.setStyle(Paint.Style.STROKE);
					// the width goes through the points' transform
					float[] scales = im.getScales();
					paint.setStrokeWidth(pen.width * (Math.abs(scales[0]) + Math.abs(scales[1])) / 2);
					paint.setColor(Color.argb(c.a, c.r, c.g, c.b));
					painter.canvas.drawPath(path, paint);
				}
			}
		}
	}

	private static float x(long p)
	{
		return Float.intBitsToFloat((int) p);
	}

	public PaintStyle(chart.xml.ImageSaveOptions options)
	{
	}

	// Draws the parts onto the painter's image, opening its canvas first when needed.
	public void render(PartList parts, Painter painter)
	{
		if(painter.canvas == null)
			painter.begin();
		paint(parts, painter);
	}
}
