// Stand-in for the chart text and shape renderer: measures a part's text with the platform's Paint; records the shapes a page draws.
package chart.xml;

import android.graphics.Paint;

public class ShapeRenderer
{
	public TextMeasurer measure(LayoutSpec spec)
	{
		TextMeasurer m = new TextMeasurer();
		m.paint = new Paint();
		m.paint.setTextSize(spec.fontSize);
		m.width = spec.text == null ? 0f : m.paint.measureText(spec.text);
		Paint.FontMetrics fm = m.paint.getFontMetrics();
		m.height = fm.descent - fm.ascent;
		return m;
	}

	// Draws a page's shape layer, a section's shapes or one shape: records it as a group of the
	// page that links to what was drawn.
	public static void render(Object shapes, render.RenderContext context, PageRenderer renderer)
	{
		app.util.PartList group = new app.util.PartList();
		group.link = shapes;
		context.add(group);
	}
}
