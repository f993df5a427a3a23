package common;

// Reads a trace group; traces without a brush of their own take the group's.
public final class TraceGroupReader
{
	public static InkTrace read(InkParseState state)
	{
		InkTrace group = new InkTrace();
		TraceReader.readRefs(state, group);
		while (state.xml.readChild("traceGroup", 0))
		{
			String name = state.xml.localName();
			InkTrace trace = "trace".equals(name) ? TraceReader.read(state) : "traceGroup".equals(name) ? read(state) : null;
			if (trace == null)
				continue;
			if (trace.brush == null)
				trace.brush = group.brush;
			if (trace.context == null)
				trace.context = group.context;
			group.traces.add(trace);
		}
		return group;
	}
}
