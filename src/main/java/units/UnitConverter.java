package units;

import app.util.Range;
import app.util.Rectangle;

// Layout units (thousandths of a point) to points.
public final class UnitConverter
{
	public static Rectangle toRectangle(Range r)
	{
		return Units.toPointRect(r);
	}
}
