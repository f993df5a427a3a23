package chart.xml;

import java.util.Arrays;

// A paragraph's borders: top, left, right, bottom, between and bar.
public class BorderSet
{
	public Border[] sides = new Border[6];

	public BorderSet()
	{
		Arrays.fill(sides, Border.NONE);
	}
}
