package core;

import app.font.FontUtils;
import app.util.ItemProcessorBase;
import app.util.LayoutItem;
import app.util.Options;
import app.util.PartBorder;
import app.util.PathData;
import app.util.PathMarker;
import app.util.PolylineSegment;

import java.util.ArrayList;

// Draws a compound line as parallel lines across the stroke width.
public class CompoundStrokeRenderer extends ItemProcessorBase
{
	// By compound type (double, thick-thin, thin-thick, triple): each line's centre offset and width, in stroke widths.
	private static final float[][] LINES = {
		{ -1/3f, 1/3f, 1/3f, 1/3f },
		{ -0.25f, 0.5f, 0.375f, 0.25f },
		{ -0.375f, 0.25f, 0.25f, 0.5f },
		{ -0.4f, 0.2f, 0, 0.2f, 0.4f, 0.2f } };

	public CompoundStrokeRenderer(LayoutItem item, Options options)
	{
		super(item, options);
	}

	@Override
	public void process(ArrayList<LayoutItem> list, LayoutItem item)
	{
		float width = item.border.width;
		float[] lines = LINES[Math.min(item.style.compoundType, LINES.length) - 1];
		for(int i = 0; i < lines.length; i += 2)
		{
			LayoutItem line = item.copy();
			line.border = new PartBorder(item.border.color, lines[i + 1]*width);
			line.border.cap = item.border.cap;
			line.border.join = item.border.join;
			line.border.dashes = item.border.dashes;
			line.outline = offset(item.outline, lines[i]*width);
			list.add(line);
		}
	}

	// The outline's straight runs moved sideways by distance, corners kept joined; curves keep their place.
	static PathData offset(PathData outline, float distance)
	{
		PathData moved = new PathData();
		for(PathMarker figure : outline.figures)
		{
			PathMarker copy = new PathMarker();
			copy.closed = figure.closed;
			for(Object segment : figure.segments)
			{
				if(segment instanceof PolylineSegment)
				{
					PolylineSegment poly = (PolylineSegment) segment, shifted = new PolylineSegment();
					for(int j = 0; j < poly.points.size; j++)
					{
						long prev = poly.points.get(Math.max(j - 1, 0)), next = poly.points.get(Math.min(j + 1, poly.points.size - 1));
						shifted.points.add(FontUtils.offsetJoinPoints(prev, poly.points.get(j), next, distance)[0]);
					}
					segment = shifted;
				}
				copy.segments.add(segment);
			}
			moved.figures.add(copy);
		}
		return moved;
	}
}
