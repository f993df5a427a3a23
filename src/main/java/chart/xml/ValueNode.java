package chart.xml;

// A limit that applies only while active.
public class ValueNode
{
	public boolean active;

	public boolean isActive()
	{
		return active;
	}
}
