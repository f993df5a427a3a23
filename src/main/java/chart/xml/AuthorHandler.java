package chart.xml;

// A comment (\annotation): its text is kept with the document's comments under the author read before it.
public final class AuthorHandler extends ControlHandler
{
	public StringBuilder text = new StringBuilder();

	public AuthorHandler(RtfReader reader)
	{
		super(reader);
	}

	@Override
	public void onText(RtfToken t)
	{
		if (getState().destination.id == 72)
			text.append(t.getText());
		else
			super.onText(t);
	}

	@Override
	public void onGroupEnd()
	{
		if (getState().destination.id == 72)
			reader.document.comments.add(reader.authorName + ": " + text);
		else
			super.onGroupEnd();
	}
}
