package app.util;

// Finished text of a TextBuilder.
public final class TextSequence
{
	public final String text;

	public TextSequence( String text )
	{
		this.text = text;
	}
}
