package chart.xml;

// A box wrapping a group of widgets with its list style and layout info.
public class WrapperNode extends NodeBox
{
	public GroupNode group;
	public LayoutData layoutInfo;

	public LayoutData getLayoutInfo()
	{
		return layoutInfo;
	}
}
