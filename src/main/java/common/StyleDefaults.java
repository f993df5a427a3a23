package common;

import chart.xml.ValueStoreImpl;

public final class StyleDefaults
{
	// default text size in points
	public static final int SIZE = 10;
	// defaults of a style bundle: order 0, one column, an unrotated fill style; other flags off, insets and flags 0
	public static final ValueStoreImpl values = new ValueStoreImpl();

	static
	{
		values.set(0, 0);
		values.set(3, 1);
		values.set(8, new chart.xml.FillStyle());
		for (int key : new int[] {1, 2, 7})
			values.set(key, false);
		for (int key : new int[] {12, 13, 14, 16, 17, 18, 19})
			values.set(key, 0);
	}
}
