package chart.xml;

import app.util.Bounds;

// Where a frame's content is drawn: its box (EMU), rotation and the shift its text flow adds.
public class ShapeTransform implements Cloneable
{
	public double left;
	public double top;
	public double width;
	public double height;
	public Angle rotation = new Angle(0);
	public long shift;

	public long getShift()
	{
		return shift;
	}

	public void setShift(long shift)
	{
		this.shift = shift;
	}

	public Bounds getBounds()
	{
		return new Bounds((float) left, (float) top, (float) width, (float) height);
	}

	public void translate(float dx, float dy)
	{
		left += dx;
		top += dy;
	}

	// Box placement, then rotation about the box centre, then the shift.
	public common.Matrix toMatrix()
	{
		float x = (float) left + Float.intBitsToFloat((int) shift), y = (float) top + geometry.PointMath.getY(shift);
		common.Matrix m = new common.Matrix();
		m.translate(x, y, 1);
		m.rotate((float) rotation.degrees(), geometry.PointMath.pack(x + (float) width / 2, y + (float) height / 2));
		return m;
	}

	public ShapeTransform copy()
	{
		try
		{
			ShapeTransform t = (ShapeTransform) clone();
			t.rotation = new Angle(rotation.value);
			return t;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
