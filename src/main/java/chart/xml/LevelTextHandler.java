package chart.xml;

// A list level's text (\leveltext): its length character first, the level placeholders as characters, ';' last.
public final class LevelTextHandler extends DestinationHandler
{
	public LevelTextHandler(RtfReader reader)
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
		String text = t.getText();
		int length = text.isEmpty() ? 0 : Math.min(text.charAt(0), text.length() - 1);
		reader.document.levelTexts.add(text.isEmpty() ? "" : text.substring(1, 1 + length));
	}
}
