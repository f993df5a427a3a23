package chart.xml;

import app.util.ColorValue;

// Builds the parts of a shape's line from its properties: fills (kind 1 solid, 2 pattern,
// 3 texture, 4 picture; each shows the line colour 0x1C0, BGR, at opacity 0x1C1 in 16.16),
// extensions kept on frames.
public final class ShapeStyleFactory
{
	public static Drawable createFill(StyleContext style, int kind)
	{
		DrawingShape shape = style.getShape();
		Object bgr = shape.getProperty(0x1C0);
		Object opacity = shape.getProperty(0x1C1);
		int c = bgr instanceof Integer ? (Integer) bgr : 0;
		int alpha = opacity instanceof Integer ? Math.min(255, Math.round((Integer) opacity / 65536f * 255)) : 255;
		Drawable fill = new Drawable(kind, new ColorValue(alpha, c & 255, c >> 8 & 255, c >> 16 & 255));
		fill.shape = shape;
		return fill;
	}

	// line says whether the fill is a line's (all are, here)
	public static Drawable createSolidFill(StyleContext style, boolean line)
	{
		return createFill(style, 1);
	}

	public static Drawable createPatternFill(StyleContext style, boolean line)
	{
		return createFill(style, 2);
	}

	public static Drawable createTextureFill(StyleContext style)
	{
		return createFill(style, 3);
	}

	public static Drawable createImageFill(StyleContext style, boolean line)
	{
		return createFill(style, 4);
	}

	public static void addExtension(ExtensibleElement element, Extension extension)
	{
		element.getExtensions().add(extension);
	}

	// The last child (line) of the row that still ends within height, counting from the row's
	// top; -1 when not even the first fits.
	public static int findBreak(TableRowLayout row, int height)
	{
		int index = -1, bottom = 0, i = 0;
		for (LayoutBox child = row.firstChild; child != null; child = child.next, i++)
		{
			bottom += child.height;
			if (bottom > height)
				break;
			index = i;
		}
		return index;
	}
}
