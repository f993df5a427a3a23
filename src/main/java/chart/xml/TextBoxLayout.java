package chart.xml;

import android.graphics.Paint;
import app.util.ColorValue;
import app.util.NodeBase;
import app.util.Rectangle;
import app.util.TextNode;
import geometry.PointMath;
import java.util.ArrayList;
import sizing.SizeMath;

// Sets a text body in a box: paragraphs broken into lines at the width the request allows (when the
// frame wraps), one text node a line, sizes in EMUs (a point is 12700); lines are measured with the
// platform's Paint, so the nodes carry no font-file metrics.
public class TextBoxLayout
{
	public ArrayList<NodeBase> parts = new ArrayList<>();
	public BoxSize size = new BoxSize();

	public static TextBoxLayout layout(Placement placement, LayoutRequest request, LayoutContext shape, Rectangle bounds, float left, float right, float top, float bottom)
	{
		TextBoxLayout result = new TextBoxLayout();
		Paint paint = new Paint();
		paint.setTextSize(request.font.size * 12700f * request.scale);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		float room = request.state.wrap ? request.extent - left - right : Float.MAX_VALUE;
		float y = top;
		float widest = 0f;
		for (String paragraph : request.body.paragraphs)
		{
			String line = null;
			for (String word : paragraph.split(" "))
			{
				String longer = line == null ? word : line + " " + word;
				if (line != null && paint.measureText(longer) > room)
				{
					widest = Math.max(widest, result.addLine(paint, line, bounds.x + left, bounds.y + y, lineHeight));
					y += lineHeight;
					longer = word;
				}
				line = longer;
			}
			widest = Math.max(widest, result.addLine(paint, line, bounds.x + left, bounds.y + y, lineHeight));
			y += lineHeight;
		}
		result.size.width = widest + left + right;
		result.size.height = y + bottom;
		return result;
	}

	float addLine(Paint paint, String text, float x, float y, float lineHeight)
	{
		float width = paint.measureText(text);
		parts.add(new TextNode(null, ColorValue.DEFAULT, ColorValue.NONE, PointMath.pack(x, y), text, SizeMath.pack(width, lineHeight), 0f));
		return width;
	}
}
