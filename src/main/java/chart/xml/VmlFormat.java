package chart.xml;

import app.util.ThreadStateHolder;

// VML attribute text.
public final class VmlFormat
{
	// A formula reference is @ and its index.
	public static String format(Operand operand)
	{
		return operand.isRef ? "@" + operand.value : Integer.toString(operand.value);
	}

	// Points as "x,y", joined by the separator.
	public static String joinPoints(ConnectionPoint[] points, char comma, char separator)
	{
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < points.length; i++)
		{
			if (i > 0)
				builder.append(separator);
			builder.append(format(points[i].x)).append(comma).append(format(points[i].y));
		}
		return builder.toString();
	}

	// An angle in 1/65536 degrees, written in degrees.
	public static String formatAngle(int angle)
	{
		return ThreadStateHolder.format(angle / 65536f);
	}
}
