package chart.xml;

import app.util.CellValue;
import app.util.PartBorder;

// A line format: numbered properties (3 mode, 9 fill), the stroke weight and the width a scaled line uses.
public class CellRecord implements Cloneable
{
	public ValueStoreImpl store = new ValueStoreImpl();
	public double weight;
	public double width;

	public int getLength()
	{
		return store.size();
	}

	public boolean hasProperty(int key)
	{
		return store.has(key);
	}

	public void setProperty(int key, Object value)
	{
		store.set(key, value);
	}

	public Drawable getFill()
	{
		return (Drawable) store.get(9);
	}

	public void setMode(int mode)
	{
		store.set(3, mode);
	}

	public double getWeight()
	{
		return weight;
	}

	public void setWeight(double weight)
	{
		this.weight = weight;
	}

	public double getWidth()
	{
		return width;
	}

	// a width in points: the weight draws it in EMU
	public void setWidth(double width)
	{
		this.width = width;
		weight = width * 12700;
	}

	public CellRecord copy()
	{
		try
		{
			CellRecord copy = (CellRecord) clone();
			copy.store = store.copy();
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// null when the line has no fill; alternate draws it at width instead of weight
	public PartBorder evaluate(ShapeCtx ctx, boolean alternate)
	{
		CellValue value = getFill() == null ? null : getFill().evaluate(ctx);
		if (value == null)
			return null;
		PartBorder border = new PartBorder(getFill().resolve(ctx), (float) (alternate ? width : weight));
		border.fill = value;
		return border;
	}

	// Line style (0 single, 1 double, 2 thick-thin, 3 thin-thick, 4 triple), join (0 bevel,
	// 1 miter, 2 round) and its miter limit, size mode 0 for a line sized as given.
	public int lineStyle;
	public int joinStyle = 2;
	public double miterLimit = 8;
	public int sizeMode;

	public void setLineStyle(int lineStyle)
	{
		this.lineStyle = lineStyle;
	}

	public void setJoinStyle(int joinStyle)
	{
		this.joinStyle = joinStyle;
	}

	public int getJoinStyle()
	{
		return joinStyle;
	}

	public void setMiterLimit(double miterLimit)
	{
		this.miterLimit = miterLimit;
	}

	public int getSizeMode()
	{
		return sizeMode;
	}

	// A width in EMU: the weight keeps it, the width is it in points.
	public void setRawWidth(int emu)
	{
		weight = emu;
		width = emu / 12700.0;
	}

	// property 3; 0 (flat) when unset
	public int getCapStyle()
	{
		return store.has(3) ? (Integer) store.get(3) : 0;
	}
}
