package chart.xml;

// An embedded object: its data and class are not text; only its result (\result) shows in the document.
public final class ObjectHandler extends ControlHandler
{
	public ObjectHandler(RtfReader reader)
	{
		super(reader);
	}

	@Override
	public void onText(RtfToken t)
	{
		if (getState().destination.id == 58)
			super.onText(t);
	}
}
