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

	public void setWidth(double width)
	{
		this.width = width;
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
}
