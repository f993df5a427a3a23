package chart.xml;

import app.util.LayoutItem;
import app.util.Matrix;
import app.util.NodeBase;

// Spacing rules and box edits of math layout.
public final class LayoutUtils
{
	// the script scale, across and down
	public static float getSpacingX(LayoutFont font)
	{
		return font.scriptScale;
	}

	public static float getSpacingY(LayoutFont font)
	{
		return font.scriptScale;
	}

	public static boolean isTight(LayoutElement elem)
	{
		return elem.group.inline;
	}

	public static boolean isFixed(LayoutElement elem)
	{
		return elem.group.fixed;
	}

	// an odd whole-point bar is moved half a pixel so its edges fall on pixels
	public static boolean needsBarShift(FractionElement elem)
	{
		return Math.round(elem.getBarOffset()) % 2 == 1;
	}

	// grows the box by the padding, its content moved by the left and top
	public static void setPadding(LayoutElement elem, float left, float top, float right, float bottom)
	{
		elem.bounds.width += left + right;
		elem.bounds.height += top + bottom;
		elem.baseline += top;
		for (LayoutElement child : elem.children)
		{
			child.bounds.x += left;
			child.bounds.y += top;
		}
	}

	// moved where its parent places it, its size kept
	public static void offset(LayoutElement elem, float dx, float dy)
	{
		elem.dx += dx;
		elem.dy += dy;
	}

	// the side gap before and after a fraction, a tenth of the unit
	public static void updateStart(LayoutElement elem)
	{
		setPadding(elem, Scale.unit() * 0.1f, 0, 0, 0);
	}

	public static void updateEnd(LayoutElement elem)
	{
		setPadding(elem, 0, 0, Scale.unit() * 0.1f, 0);
	}

	// Low detail: the items of all inner elements are drawn by this one and the inner elements dropped.
	public static void simplify(LayoutElement elem)
	{
		for (LayoutElement child : elem.children)
		{
			simplify(child);
			Matrix m = new Matrix();
			m.translate(child.bounds.x, child.bounds.y);
			for (NodeBase item : child.shapes.items)
			{
				((LayoutItem) item).outline.transformBy(m);
				elem.shapes.add(item);
			}
		}
		elem.children.clear();
	}

	// field results (9238, 9747) and text runs (types 0x24xx) of a line
	public static boolean isFieldType(int type)
	{
		return type == 9238 || type == 9747;
	}

	public static boolean isFirstTextRun(int type)
	{
		return (type & 0xff00) == 0x2400;
	}
}
