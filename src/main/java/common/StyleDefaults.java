package common;

import chart.xml.ValueStoreImpl;

public final class StyleDefaults
{
	// default text size in points
	public static final int SIZE = 10;
	// defaults of a style bundle: order 0, one column and an unrotated fill style
	public static final ValueStoreImpl values = new ValueStoreImpl();

	static
	{
		values.set(0, 0);
		values.set(3, 1);
		values.set(8, new chart.xml.FillStyle());
	}
}
