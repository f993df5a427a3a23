package chart.xml;

import app.util.BorderStyle;
import app.util.CellValue;
import app.util.ColorValue;

// A fill definition: kind 0 none, 1 solid, 6 automatic (from the style); without a colour it shows its source's.
public class Drawable implements Cloneable
{
	public int kind;
	public ColorValue color;

	public Drawable(int kind, ColorValue color)
	{
		this.kind = kind;
		this.color = color;
	}

	public int getKind()
	{
		return kind;
	}

	public Drawable copy()
	{
		try
		{
			return (Drawable) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public ColorValue resolve(ShapeCtx ctx)
	{
		return color != null ? color : ctx.source instanceof ColorValue ? (ColorValue) ctx.source : null;
	}

	public void apply(Sheet sheet)
	{
		if (sheet != null && sheet.color != null)
			color = sheet.color;
	}

	public CellValue evaluate(ShapeCtx ctx)
	{
		ColorValue c = resolve(ctx);
		return kind == 0 || c == null ? null : new BorderStyle(c);
	}

	// the shape the fill was read from (its picture or gradient is taken from there)
	public Object shape;
}
