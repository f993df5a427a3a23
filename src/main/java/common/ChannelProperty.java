package common;

// A property (InkEnums.properties) of a channel, in units (InkEnums.units).
public class ChannelProperty
{
	public int channel, property, units;
	public double value;

	public ChannelProperty(int channel, int property, double value, int units)
	{
		this.channel = channel;
		this.property = property;
		this.value = value;
		this.units = units;
	}
}
