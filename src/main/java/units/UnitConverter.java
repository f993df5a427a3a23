package units;

import app.util.Range;
import app.util.Rectangle;

// Layout units (thousandths of a point) to points.
public final class UnitConverter
{
	public static Rectangle toRectangle(Range r)
	{
		return new Rectangle(r.x / 1000f, r.y / 1000f, r.width / 1000f, r.height / 1000f);
	}
}
