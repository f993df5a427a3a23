package chart.xml;

// Where a list level's text holds the level numbers (\levelnumbers): each character is a position, 1-based.
public final class LevelNumbersHandler extends DestinationHandler
{
	public LevelNumbersHandler(RtfReader reader, boolean alternate)
	{
		super(reader, alternate ? 1 : 0);
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public void onText(RtfToken t)
	{
		String text = t.getText().replace(";", "");
		int[] positions = new int[text.length()];
		for (int i = 0; i < positions.length; i++)
			positions[i] = text.charAt(i);
		reader.document.levelNumbers.add(positions);
	}
}
