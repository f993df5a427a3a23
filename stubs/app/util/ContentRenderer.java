// Stand-in for the library's SVG page renderer: writes each outline as an SVG path.
package app.util;

import format.Formats;
import geometry.PointMath;
import sizing.SizeMath;

public class ContentRenderer
{
	public MarkupWriter target;

	public ContentRenderer(InputSource sink)
	{
		target = new MarkupWriter(sink, true);
	}

	public ContentRenderer canvas()
	{
		return this;
	}

	public void beginPage(long size)
	{
		target.startElement("svg");
		target.attribute("xmlns", "http://www.w3.org/2000/svg");
		target.attribute("width", ThreadStateHolder.formatNumber(Float.intBitsToFloat((int) size), 2) + "pt");
		target.attribute("height", ThreadStateHolder.formatNumber(SizeMath.height(size), 2) + "pt");
	}

	public void draw(PartList parts, Matrix outer)
	{
		Matrix m = outer.clone();
		if(parts.transform != null)
			m.set(parts.transform);
		for(NodeBase node : parts.items)
		{
			if(node instanceof PartList)
				draw((PartList) node, m);
			else if(node instanceof LayoutItem && ((LayoutItem) node).outline != null)
				path((LayoutItem) node, m);
		}
	}

	private void path(LayoutItem item, Matrix outer)
	{
		Matrix m = outer.clone();
		if(item.matrix != null)
			m.set(item.matrix);
		StringBuilder d = new StringBuilder();
		for(PathMarker figure : item.outline.figures)
		{
			boolean first = true;
			for(Object segment : figure.segments)
			{
				long[] pts;
				if(segment instanceof CurveSegment)
				{
					CurveSegment c = (CurveSegment) segment;
					pts = new long[] { c.start, c.control1, c.control2, c.end };
				}
				else
				{
					LongList l = ((PolylineSegment) segment).points;
					pts = java.util.Arrays.copyOf(l.items, l.size);
				}
				m.transformPoints(pts, pts.length);
				for(int i = 0; i < pts.length; i++)
				{
					// a curve repeats the point the figure is at
					if(i == 0 && !first && segment instanceof CurveSegment)
						continue;
					d.append(first ? "M" : segment instanceof PolylineSegment ? "L" : i == 1 ? "C" : " ");
					d.append(ThreadStateHolder.formatNumber(Float.intBitsToFloat((int) pts[i]), 2)).append(' ').append(ThreadStateHolder.formatNumber(PointMath.getY(pts[i]), 2));
					first = false;
				}
			}
			if(figure.closed)
				d.append('Z');
		}
		target.startElement("path");
		target.attribute("d", d.toString());
		target.attribute("fill", item.fill instanceof BorderStyle ? Formats.toCssColor(((BorderStyle) item.fill).color) : "none");
		if(item.border != null && item.border.color != null)
		{
			target.attribute("stroke", Formats.toCssColor(item.border.color));
			target.attribute("stroke-width", ThreadStateHolder.formatNumber(item.border.width, 2));
		}
		target.endElement(false);
	}
}
