package chart.xml;

// The frame of a shape group; its component's metrics scale what it holds.
public class GroupFrame extends Frame implements Run
{
	public int runType = 17;

	@Override
	public int getRunType()
	{
		return runType;
	}
}
