package chart.xml;

// Document information (info, userprops): each group's word names the text that follows it.
public final class PropertyListHandler extends DestinationHandler
{
	public String name;

	public PropertyListHandler(RtfReader reader)
	{
		super(reader, 0);
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public void onControlWord(RtfToken c)
	{
		name = c.getName().substring(1);
	}

	@Override
	public void onText(RtfToken t)
	{
		if (name != null)
			reader.document.info.merge(name, t.getText(), String::concat);
	}
}
