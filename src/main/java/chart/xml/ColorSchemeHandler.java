package chart.xml;

// The colour scheme mapping (\colorschememapping): its hex XML is kept with the theme's parts.
public final class ColorSchemeHandler extends DestinationHandler
{
	public ColorSchemeHandler(RtfReader reader)
	{
		super(reader, 0);
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public void onText(RtfToken t)
	{
		reader.document.themeParts.put("colorSchemeMapping", t.getBytes());
	}
}
