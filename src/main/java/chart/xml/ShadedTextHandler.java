package chart.xml;

// A footnote (\footnote): its text is kept with the document's notes; numbered when the note mark came before it.
public final class ShadedTextHandler extends DestinationHandler
{
	public boolean numbered;
	public StringBuilder text = new StringBuilder();

	public ShadedTextHandler(RtfReader reader, boolean numbered)
	{
		super(reader, 0);
		this.numbered = numbered;
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public void onText(RtfToken t)
	{
		text.append(t.getText());
	}

	@Override
	public void onGroupEnd()
	{
		reader.document.notes.add((numbered ? reader.document.notes.size() + 1 + " " : "") + text.toString().trim());
	}
}
