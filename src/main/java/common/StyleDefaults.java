package common;

import chart.xml.ValueStoreImpl;

public final class StyleDefaults
{
	// default text size in points
	public static final int SIZE = 10;
	// defaults of a style bundle: order 0 and one column
	public static final ValueStoreImpl values = new ValueStoreImpl();

	static
	{
		values.set(0, 0);
		values.set(3, 1);
	}
}
