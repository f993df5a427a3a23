package chart.xml;

// The handler of the document body (\rtf).
public final class RootHandler extends ControlHandler
{
	public RootHandler(RtfReader reader)
	{
		super(reader);
	}
}
