/*
 * Collects one underline over neighbouring shape elements: the constructor opens the first segment
 * at the item's x and takes the baseline and underline type from it; startSegment opens a new
 * coloured segment, append or endSegment moves the open segment's end, and close draws every
 * non-empty segment. The metrics sums are not filled here; close divides them by the character
 * count.
 */
package chart.xml;

import app.font.FontUtils;
import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.LongList;
import app.util.PartBorder;
import geometry.PointMath;
import java.util.ArrayList;

// One underline across runs: segments of one colour each, drawn at the lowest baseline with the
// thickness and depth averaged over the characters.
public class UnderlineSpan
{
	public ShapeElement last;
	public TextStyle style;
	public ColorValue color;
	public float baseline;
	public UnderlineMetrics metrics;
	// per segment: start x, end x
	public ArrayList<float[]> segments = new ArrayList<>();
	public ArrayList<ColorValue> colors = new ArrayList<>();

	public UnderlineSpan(ShapeElement item, ColorValue color)
	{
		last = item;
		style = item.getStyle();
		baseline = PointMath.getY(item.getPosition());
		metrics = new UnderlineMetrics(style.getUnderlineType());
		startSegment(item, color);
	}

	// 2: never joins a span; 1: has its own underline colour; 0: plain
	public static int classify(ShapeElement item)
	{
		// Form fields and rect elements are kept out of spans; any other item counts as coloured
		// when its style's underline colour is not empty.
		if (item instanceof FormFieldElement || item instanceof RectElement)
			return 2;
		return item.getStyle().getUnderlineColor().isEmpty() ? 0 : 1;
	}

	public void startSegment(ShapeElement item, ColorValue color)
	{
		// x is the float held in the low 32 bits of the packed position; a new segment starts with
		// zero width.
		float x = Float.intBitsToFloat((int) item.getPosition());
		segments.add(new float[] { x, x });
		colors.add(color);
		this.color = color;
	}

	// the open segment ends after the item, or before it
	public void endSegment(ShapeElement item, boolean include)
	{
		float x = Float.intBitsToFloat((int) item.getPosition());
		segments.get(segments.size() - 1)[1] = include ? x + item.getExtent() : x;
	}

	public void append(ShapeElement item, boolean include)
	{
		endSegment(item, include);
	}

	public void close(ShapeElement item, boolean include, render.RenderContext context)
	{
		if (include)
			endSegment(item, true);
		// At least 1 so a zero character count does not divide by zero; a thickness sum of 12 over
		// 6 characters gives 2.
		int n = Math.max(1, metrics.length);
		float thickness = metrics.thickness / n;
		for (int i = 0; i < segments.size(); i++)
		{
			float[] s = segments.get(i);
			// Segments whose end is not past their start draw nothing.
			if (s[1] <= s[0])
				continue;
			if (metrics.type == 3)
			{
				line(context, s, baseline + metrics.lines[0] / n, thickness, colors.get(i));
				line(context, s, baseline + metrics.lines[1] / n, thickness, colors.get(i));
			}
			else if (metrics.type == 43)
				wave(context, s, baseline + metrics.lines[0] / n, baseline + metrics.lines[1] / n, thickness, colors.get(i));
			else
				line(context, s, baseline + metrics.offset / n, thickness, colors.get(i));
		}
	}

	public static void line(render.RenderContext context, float[] s, float y, float width, ColorValue color)
	{
		LayoutItem line = LayoutItem.line(context.transformPoint(PointMath.pack(s[0], y)), context.transformPoint(PointMath.pack(s[1], y)));
		line.stroke = new PartBorder(color, width);
		context.add(line);
	}

	// a zigzag between the two depths, one step per twice their distance
	public static void wave(render.RenderContext context, float[] s, float y1, float y2, float width, ColorValue color)
	{
		LongList points = new LongList();
		// The step is twice the gap between the depths, at least 0.5: depths 1 and 2 over x 0 to 5
		// give points at 0, 2, 4 and 5, alternating y1 and y2, the last clamped to the segment's
		// end.
		float step = Math.max(0.5f, 2 * (y2 - y1));
		int i = 0;
		for (float x = s[0]; x < s[1] + step; x += step, i++)
			points.add(context.transformPoint(PointMath.pack(Math.min(x, s[1]), i % 2 == 0 ? y1 : y2)));
		context.add(new LayoutItem(FontUtils.createPolyPath(points.toArray(), false), new PartBorder(color, width)));
	}
}
