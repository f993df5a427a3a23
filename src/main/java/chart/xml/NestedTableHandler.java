package chart.xml;

// The properties of a nested table's row (\nesttableprops), read with the table keywords.
public final class NestedTableHandler extends ControlHandler
{
	public NestedTableHandler(RtfReader reader)
	{
		super(reader);
	}
}
