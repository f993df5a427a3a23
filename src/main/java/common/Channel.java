package common;

// A channel of the trace format: its name (InkEnums.channels).
public class Channel
{
	public int name;

	public Channel(int name)
	{
		this.name = name;
	}
}
