// Stand-in for the chart text renderer: measures a part's text with the platform's Paint.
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
}
