package common;

import java.util.ArrayList;

// The channels of each trace point, in order.
public class TraceFormat
{
	public ArrayList<Channel> channels;

	public TraceFormat(int capacity)
	{
		channels = new ArrayList<>(capacity);
	}
}
