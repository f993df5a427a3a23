package chart.xml;

import java.util.ArrayList;

// The list table: the level texts read in each \list go to the document under the list's \listid.
public final class ListTableHandler extends DestinationHandler
{
	public ListTableHandler(RtfReader reader)
	{
		super(reader, 0);
	}

	@Override
	public DestinationHandler getChildHandler(Destination c)
	{
		if (c.id == 132)
			return new LevelTextHandler(reader);
		return c.id == 130 ? new LevelNumbersHandler(reader, false) : null;
	}

	@Override
	public void onControlWord(RtfToken c)
	{
		if ("\\listid".equals(c.getName()))
		{
			reader.document.lists.put(c.getParameter(), reader.document.levelTexts);
			reader.document.levelTexts = new ArrayList<>();
		}
	}
}
