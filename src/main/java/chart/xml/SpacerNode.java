package chart.xml;

// A spacer element; absent spacers take no room.
public class SpacerNode extends ElementNode
{
	public boolean present = true;

	public boolean isPresent()
	{
		return present;
	}

	@Override
	public boolean isSpacer()
	{
		return true;
	}
}
