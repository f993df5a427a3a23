package chart.xml;

// The handler of the document body (\rtf).
public final class RootHandler extends ControlHandler
{
	public RootHandler(RtfReader reader)
	{
		super(reader);
	}

	@Override
	public DestinationHandler getChildHandler(Destination c)
	{
		return c.id >= 81 && c.id <= 86 ? new DataPointStyle(reader) : super.getChildHandler(c);
	}
}
