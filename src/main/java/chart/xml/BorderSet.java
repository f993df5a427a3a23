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

	public Border getTop()
	{
		return sides[0];
	}

	public Border getLeft()
	{
		return sides[1];
	}

	public Border getRight()
	{
		return sides[2];
	}

	public Border getBottom()
	{
		return sides[3];
	}
}
