package common;

import java.util.ArrayList;

// A device's trace format and channel properties.
public class InkSource
{
	public TraceFormat format;
	public ArrayList<ChannelProperty> channelProperties = new ArrayList<>();

	public InkSource(TraceFormat format)
	{
		this.format = format;
	}
}
