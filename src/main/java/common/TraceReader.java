package common;

import app.util.LongList;
import geometry.PointMath;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Reads a trace: its brush and context references and its points.
public final class TraceReader
{
	// a value with its optional prefix: ! explicit, ' first difference, " second difference
	public static final Pattern VALUE = Pattern.compile("([!'\"]?)\\s*(-?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?)");

	public static InkTrace read(InkParseState state)
	{
		InkTrace trace = new InkTrace();
		readRefs(state, trace);
		readPoints(state.xml.reader.readText(), trace.points);
		return trace;
	}

	public static void readRefs(InkParseState state, InkTrace trace)
	{
		String brush = state.xml.getString("brushRef", "");
		if (!brush.isEmpty())
			trace.brush = state.brushes.get(brush.substring(brush.startsWith("#") ? 1 : 0));
		String context = state.xml.getString("contextRef", "");
		if (!context.isEmpty())
			trace.context = state.contexts.get(context.substring(context.startsWith("#") ? 1 : 0));
	}

	// Points are separated by commas; x and y are the first two values of each.
	public static void readPoints(String text, LongList points)
	{
		double[] last = new double[2], velocity = new double[2];
		int[] mode = new int[2];
		for (String point : text.split(","))
		{
			Matcher m = VALUE.matcher(point);
			int channel = 0;
			for (; channel < 2 && m.find(); channel++)
			{
				String prefix = m.group(1);
				double value = Double.parseDouble(m.group(2));
				if (!prefix.isEmpty())
					mode[channel] = "!".equals(prefix) ? 0 : "'".equals(prefix) ? 1 : 2;
				if (mode[channel] == 0)
					velocity[channel] = value - last[channel];
				else if (mode[channel] == 1)
					velocity[channel] = value;
				else
					velocity[channel] += value;
				last[channel] = mode[channel] == 0 ? value : last[channel] + velocity[channel];
			}
			if (channel == 2)
				points.add(PointMath.pack((float) last[0], (float) last[1]));
		}
	}
}
